// Stand-in for ExoPlayer 2.14 MappingTrackSelector: holds the tracks mapped to renderers.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

public class MappingTrackSelector {
    /** The track groups per renderer (0 video, 1 audio, 2 text). */
    public static class MappedTrackInfo {
        public final TrackGroupArray[] rendererTrackGroups;

        public MappedTrackInfo(TrackGroupArray... trackGroupsPerRenderer) {
            rendererTrackGroups = trackGroupsPerRenderer;
        }
    }

    /** Null until the player knows the tracks. */
    public volatile MappedTrackInfo currentMappedTrackInfo;
}
