// Stand-in for ExoPlayer 2.14 TrackGroup (obfuscated i2.j0_2).
package i2;

public class j0_2 {
    public final int b;
    public final g1.Format[] c;

    public j0_2(g1.Format... formats) {
        b = formats.length;
        c = formats;
    }
}
