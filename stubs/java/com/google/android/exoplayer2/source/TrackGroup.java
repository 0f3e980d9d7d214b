// Stand-in for ExoPlayer 2.14 TrackGroup.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

public class TrackGroup {
    public final int length;
    public final Format[] formats;

    /**
     * Allows zero formats, unlike ExoPlayer.
     */
    public TrackGroup(Format... trackFormats) {
        length = trackFormats.length;
        formats = trackFormats;
    }
}
