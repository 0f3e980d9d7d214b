// Stand-in for ExoPlayer 2.14 MappingTrackSelector (obfuscated x2.g_2): holds the tracks mapped to renderers.
package x2;

public class g_2 {
    /** MappedTrackInfo: the track groups per renderer (0 video, 1 audio, 2 text). */
    public static class a_2 {
        public final i2.k0_2[] c;

        public a_2(i2.k0_2... rendererTrackGroups) {
            c = rendererTrackGroups;
        }
    }

    /** currentMappedTrackInfo, null until the player knows the tracks. */
    public volatile a_2 b;
}
