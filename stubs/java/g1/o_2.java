// Stand-in for ExoPlayer 2.14 ExoPlaybackException (obfuscated g1.o_2).
package g1;

public class o_2 extends Exception {
    public o_2(String message) {
        super(message);
    }
}
