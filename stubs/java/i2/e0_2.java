// Stand-in for ExoPlayer 2.14 ShuffleOrder (obfuscated i2.e0_2): keeps only the playlist length.
package i2;

public class e0_2 {
    public final int length;

    public e0_2(int length) {
        this.length = length;
    }

    /** cloneAndInsert */
    public e0_2 d(int index, int count) {
        return new e0_2(length + count);
    }
}
