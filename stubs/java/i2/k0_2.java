// Stand-in for ExoPlayer 2.14 TrackGroupArray (obfuscated i2.k0_2).
package i2;

public class k0_2 {
    public final int b;
    public final j0_2[] c;

    public k0_2(j0_2... groups) {
        b = groups.length;
        c = groups;
    }
}
