// Stand-in for ExoPlayer 2.14 C (obfuscated g1.g_2): the time conversion.
package g1;

public final class g_2 {
    /** msToUs; TIME_UNSET passes through. */
    public static long a(long timeMs) {
        return timeMs == -9223372036854775807L ? timeMs : timeMs * 1000;
    }
}
