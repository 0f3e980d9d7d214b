// Stand-in for ExoPlayer 2.14 Assertions (obfuscated a3.a_2).
package com.google.android.exoplayer2.util;

public final class Assertions {
    /** checkState */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
