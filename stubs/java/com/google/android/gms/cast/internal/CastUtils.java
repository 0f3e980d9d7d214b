// Stand-in for the Cast SDK's internal utilities (null-safe equality).
package com.google.android.gms.cast.internal;

public final class CastUtils {
    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
