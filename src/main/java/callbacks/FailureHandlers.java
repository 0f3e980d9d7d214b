package callbacks;

import android.util.Log;

import app.task.ThrowingFunction;

/**
 * SESSION_FAILURE logs a session that could not be loaded.
 */
public final class FailureHandlers implements ThrowingFunction {
    public static final FailureHandlers SESSION_FAILURE = new FailureHandlers();

    @Override
    public final Object apply(Object error) {
        Log.e("IntroActivity", "Unable to load session", (Exception) error);
        return null;
    }
}
