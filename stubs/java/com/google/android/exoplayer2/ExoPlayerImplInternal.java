// Stand-in for ExoPlayer 2.14 ExoPlayerImplInternal: takes the playlist messages; renders nothing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Message;

import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.util.HandlerWrapper;
import com.google.android.exoplayer2.util.SystemHandlerWrapper;

import java.util.Collections;
import java.util.List;

/**
 * Unlike ExoPlayer's internal player, which runs many kinds of message on its own playback thread,
 * this stub acts only on what 17 and calls the player back at once.
 */
public class ExoPlayerImplInternal implements Handler.Callback {
    public static final class MediaSourceListUpdateMessage {
        public final List<MediaSourceList.MediaSourceHolder> mediaSourceHolders;
        public final ShuffleOrder shuffleOrder;
        public final int windowIndex;
        public final long positionUs;

        public MediaSourceListUpdateMessage(List<MediaSourceList.MediaSourceHolder> holders, ShuffleOrder order, int startWindowIndex, long startPositionUs, Object unused) {
            mediaSourceHolders = holders;
            shuffleOrder = order;
            windowIndex = startWindowIndex;
            positionUs = startPositionUs;
        }
    }

    public final HandlerWrapper handler = new SystemHandlerWrapper(this);
    final ExoPlayerImpl player;
    volatile List<MediaSourceList.MediaSourceHolder> holders = Collections.emptyList();

    ExoPlayerImplInternal(ExoPlayerImpl player) {
        this.player = player;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 17) {
            return false;
        }
        MediaSourceListUpdateMessage update = (MediaSourceListUpdateMessage) message.obj;
        holders = update.mediaSourceHolders;
        player.sourcesSet(update.positionUs);
        return true;
    }

    MediaItem mediaItem() {
        List<MediaSourceList.MediaSourceHolder> current = holders;
        return current.isEmpty() ? null : current.get(0).mediaSource.source.item;
    }
}
