// Stand-in for ExoPlayer 2.14 C: the time conversion.
package com.google.android.exoplayer2;

public final class C {
    /** TIME_UNSET passes through. */
    public static long msToUs(long timeMs) {
        return timeMs == -9223372036854775807L ? timeMs : timeMs * 1000;
    }
}
