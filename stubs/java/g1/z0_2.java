// Stand-in for ExoPlayer 2.14 PlaybackInfo (obfuscated g1.z0_2): timeline, period and playback state.
package g1;

public class z0_2 {
    public final m1_2 a;
    public final i2.MediaPeriodId b;
    public final int e;

    public z0_2(m1_2 timeline, i2.MediaPeriodId periodId, int playbackState) {
        a = timeline;
        b = periodId;
        e = playbackState;
    }

    /** copyWithPlaybackState */
    public z0_2 f(int playbackState) {
        return new z0_2(a, b, playbackState);
    }
}
