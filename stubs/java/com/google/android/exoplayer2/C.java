// Stand-in for ExoPlayer 2.14 C (obfuscated g1.g_2): the time conversion.
package com.google.android.exoplayer2;

public final class C {
    /** msToUs; TIME_UNSET passes through. */
    public static long msToUs(long timeMs) {
        return timeMs == -9223372036854775807L ? timeMs : timeMs * 1000;
    }
}
