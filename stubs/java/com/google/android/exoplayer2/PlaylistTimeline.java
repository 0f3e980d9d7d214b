// Stand-in for ExoPlayer 2.14 PlaylistTimeline: one window per playlist item.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.ShuffleOrder;

import java.util.ArrayList;
import java.util.List;

public class PlaylistTimeline extends Timeline {
    public final int windowCount;
    final List<Object> uids = new ArrayList<>();

    public PlaylistTimeline(List<ExoPlayerImpl.MediaSourceHolderSnapshot> holders, ShuffleOrder shuffleOrder) {
        int windows = 0;
        for (ExoPlayerImpl.MediaSourceHolderSnapshot holder : holders) {
            for (int i = 0; i < holder.timeline.getWindowCount(); i++) {
                uids.add(holder.uid);
            }
            windows += holder.timeline.getWindowCount();
        }
        windowCount = windows;
    }

    @Override
    public int getWindowCount() {
        return windowCount;
    }

    /**
     * Ignores shuffle mode and the shuffle order, which ExoPlayer uses to pick the first window.
     */
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return windowCount == 0 ? -1 : 0;
    }
}
