// Stand-in for ExoPlayer 2.14 Assertions.
package com.google.android.exoplayer2.util;

public final class Assertions {
    public static void checkState(boolean expression) {
        // Checks even with assertions disabled.
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
