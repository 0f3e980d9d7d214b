// Stand-in for ExoPlayer 2.14 MaskingMediaSource: wraps a source with a one-window placeholder timeline.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;

public class MaskingMediaSource {
    public final MediaSource source;
    public final Timeline timeline = new Timeline() {
        @Override
        public int getWindowCount() {
            return 1;
        }
    };

    public MaskingMediaSource(MediaSource source) {
        this.source = source;
    }
}
