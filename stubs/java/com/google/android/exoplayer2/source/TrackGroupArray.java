// Stand-in for ExoPlayer 2.14 TrackGroupArray.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
    public final int length;
    public final TrackGroup[] trackGroups;

    public TrackGroupArray(TrackGroup... groups) {
        length = groups.length;
        trackGroups = groups;
    }
}
