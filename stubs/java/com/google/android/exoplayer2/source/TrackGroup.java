// Stand-in for ExoPlayer 2.14 TrackGroup (obfuscated i2.j0_2).
package com.google.android.exoplayer2.source;

public class TrackGroup {
    public final int length;
    public final com.google.android.exoplayer2.Format[] formats;

    public TrackGroup(com.google.android.exoplayer2.Format... trackFormats) {
        length = trackFormats.length;
        formats = trackFormats;
    }
}
