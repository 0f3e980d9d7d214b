// Stand-in for ExoPlayer 2.14 MappingTrackSelector (obfuscated x2.g_2): holds the tracks mapped to renderers.
package com.google.android.exoplayer2.trackselection;

public class MappingTrackSelector {
    /** MappedTrackInfo: the track groups per renderer (0 video, 1 audio, 2 text). */
    public static class MappedTrackInfo {
        public final com.google.android.exoplayer2.source.TrackGroupArray[] rendererTrackGroups;

        public MappedTrackInfo(com.google.android.exoplayer2.source.TrackGroupArray... trackGroupsPerRenderer) {
            rendererTrackGroups = trackGroupsPerRenderer;
        }
    }

    /** currentMappedTrackInfo, null until the player knows the tracks. */
    public volatile MappedTrackInfo currentMappedTrackInfo;
}
