// Stand-in for ExoPlayer 2.14 ShuffleOrder: keeps only the playlist length.
package com.google.android.exoplayer2.source;

public class ShuffleOrder {
    public final int length;

    public ShuffleOrder(int length) {
        this.length = length;
    }

    public ShuffleOrder cloneAndInsert(int index, int count) {
        return new ShuffleOrder(length + count);
    }
}
