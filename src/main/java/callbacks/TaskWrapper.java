package callbacks;

import app.task.ThrowingFunction;
import app.xml.handlers.XmlFieldHandler;

/**
 * Runs the wrapped function on a background worker with the received value and returns the task
 * of its result.
 */
public final class TaskWrapper implements ThrowingFunction {
    public final Object function;
    public final int kind;

    public TaskWrapper(Object function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        return android.support.v4.media.TaskHelpers.runInBackground(new XmlFieldHandler(this.function, value, 0));
    }
}
