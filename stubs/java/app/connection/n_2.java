// Stand-in for Play services' Preconditions (checkNotEmpty).
package app.connection;

import android.text.TextUtils;

public final class n_2 {
    public static String f(String value, Object message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }
}
