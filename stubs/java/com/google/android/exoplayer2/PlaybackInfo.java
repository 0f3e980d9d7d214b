// Stand-in for ExoPlayer 2.14 PlaybackInfo (obfuscated g1.z0_2): timeline, period and playback state.
package com.google.android.exoplayer2;

public class PlaybackInfo {
    public final Timeline timeline;
    public final com.google.android.exoplayer2.source.MediaPeriodId periodId;
    public final int playbackState;

    public PlaybackInfo(Timeline currentTimeline, com.google.android.exoplayer2.source.MediaPeriodId currentPeriodId, int state) {
        timeline = currentTimeline;
        periodId = currentPeriodId;
        playbackState = state;
    }

    /** copyWithPlaybackState */
    public PlaybackInfo copyWithPlaybackState(int playbackState) {
        return new PlaybackInfo(timeline, periodId, playbackState);
    }
}
