package android.support.v4.media;

import android.util.Log;

/**
 * Logging helper.
 */
public final class LogHelper {

    // Logs the message in the builder followed by the exception
    public static void logError(Exception e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e).toString());
    }
}
