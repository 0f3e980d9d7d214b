// Stand-in for ExoPlayer 2.14 Assertions (obfuscated a3.a_2).
package a3;

public final class a_2 {
    /** checkState */
    public static void e(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
