/*
 * Wraps android.util.Log with a fixed tag and an optional prefix. Debug output passes through
 * isLoggable, while error and warn always log. formatMessage applies String.format only when
 * arguments are present, then adds the prefix.
 */
package cast.internal;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Locale;

public class TaggedLogger {
    public final String tag;

    public final boolean tagValid;

    public String prefix;

    public TaggedLogger(String tag) {
        Preconditions.checkNotEmpty(tag, "The log tag cannot be null or empty.");
        this.tag = tag;
        // Only tags of at most 23 characters are checked with Log.isLoggable
        tagValid = tag.length() <= 23;
    }

    public void debug(String msg, Object... args) {
        if (!isLoggable()) {
            return;
        }
        Log.d(tag, formatMessage(msg, args));
    }

    public void debugThrowable(Throwable throwable, String msg, Object... args) {
        if (!isLoggable()) {
            return;
        }
        Log.d(tag, formatMessage(msg, args), throwable);
    }

    public void error(String msg, Object... args) {
        Log.e(tag, formatMessage(msg, args));
    }

    public void warn(String msg, Object... args) {
        Log.w(tag, formatMessage(msg, args));
    }

    public final String formatMessage(String msg, Object... args) {
        if (args.length != 0) {
            // With no arguments, msg is used verbatim, so a '%' in it is not parsed as a format.
            // Locale.ROOT keeps number formatting the same on every device.
            msg = String.format(Locale.ROOT, msg, args);
        }
        // A null or empty prefix adds nothing. The field is public and mutable, so callers set it
        // directly.
        if (!TextUtils.isEmpty(prefix)) {
            msg = prefix + msg;
        }
        return msg;
    }

    public final boolean isLoggable() {
        // A tag longer than 23 characters turns debug output off without asking Log.
        return tagValid && Log.isLoggable(tag, Log.DEBUG);
    }


}
