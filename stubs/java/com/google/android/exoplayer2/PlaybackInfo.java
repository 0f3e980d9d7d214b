// Stand-in for ExoPlayer 2.14 PlaybackInfo: timeline, period and playback state.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaPeriodId;

public class PlaybackInfo {
    public final Timeline timeline;
    public final MediaPeriodId periodId;
    public final int playbackState;

    public PlaybackInfo(Timeline currentTimeline, MediaPeriodId currentPeriodId, int state) {
        timeline = currentTimeline;
        periodId = currentPeriodId;
        playbackState = state;
    }

    /**
     * ExoPlayer's copy also carries over many more fields.
     */
    public PlaybackInfo copyWithPlaybackState(int playbackState) {
        return new PlaybackInfo(timeline, periodId, playbackState);
    }
}
