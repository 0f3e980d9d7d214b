// Stand-in for ExoPlayer 2.14 ShuffleOrder (obfuscated i2.e0_2): keeps only the playlist length.
package com.google.android.exoplayer2.source;

public class ShuffleOrder {
    public final int length;

    public ShuffleOrder(int length) {
        this.length = length;
    }

    /** cloneAndInsert */
    public ShuffleOrder cloneAndInsert(int index, int count) {
        return new ShuffleOrder(length + count);
    }
}
