// Stand-in for ExoPlayer 2.14 IllegalSeekPositionException (obfuscated g1.l0).
package g1;

public class l0 extends IllegalStateException {
    public l0(m1_2 timeline, int windowIndex, long positionMs) {
        super("Illegal seek to window " + windowIndex + " at " + positionMs);
    }
}
