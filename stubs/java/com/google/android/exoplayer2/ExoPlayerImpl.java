// Stand-in for ExoPlayer 2.14 ExoPlayerImpl: playlist, states and queued listener events; decodes nothing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class ExoPlayerImpl {
    public static final class MediaSourceHolderSnapshot {
        public final Object uid;
        public final Timeline timeline;

        public MediaSourceHolderSnapshot(Object holderUid, Timeline holderTimeline) {
            uid = holderUid;
            timeline = holderTimeline;
        }
    }

    static final Object NO_UID = new Object();

    public final List<MediaSourceHolderSnapshot> mediaSourceHolderSnapshots = new ArrayList<>();
    public boolean useLazyPreparation = true;
    public boolean shuffleModeEnabled;
    public int pendingOperationAcks;
    public ShuffleOrder shuffleOrder = new ShuffleOrder(0);
    public volatile PlaybackInfo playbackInfo = new PlaybackInfo(Timeline.EMPTY, new MediaPeriodId(NO_UID), 1);
    public final ExoPlayerImplInternal internalPlayer = new ExoPlayerImplInternal(this);
    public final Looper applicationLooper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();

    final MappingTrackSelector trackSelector;
    final Handler handler = new Handler(applicationLooper);
    final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    final ArrayDeque<Runnable> events = new ArrayDeque<>();
    boolean flushing;
    boolean released;
    volatile boolean playWhenReady;
    long positionMs;
    long clockStartMs;
    int readyGeneration;

    ExoPlayerImpl(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    void addListener(Player.EventListener listener) {
        if (!released) {
            listeners.add(listener);
        }
    }

    /** Queues the event for every listener; events raised while delivering wait until the current one is done. */
    void send(Consumer<Player.EventListener> event) {
        for (Player.EventListener listener : listeners) {
            events.add(() -> {
                if (listeners.contains(listener)) {
                    event.accept(listener);
                }
            });
        }
        if (flushing) {
            return;
        }
        flushing = true;
        try {
            Runnable next;
            while ((next = events.poll()) != null) {
                next.run();
            }
        } finally {
            flushing = false;
            events.clear();
        }
    }

    boolean isPlaying() {
        return playWhenReady && playbackInfo.playbackState == 3;
    }

    /** The position advances with the clock while playing. */
    public synchronized long getCurrentPosition() {
        // Runs on the uptime clock, not on a playback thread as in ExoPlayer: with 1000 ms set and
        // 250 ms spent in state 3 with play-when-ready, this gives 1250.
        return positionMs + (isPlaying() ? SystemClock.uptimeMillis() - clockStartMs : 0);
    }

    synchronized void setPosition(long ms) {
        positionMs = ms;
        clockStartMs = SystemClock.uptimeMillis();
    }

    /** The playlist holds one item. */
    public int getCurrentWindowIndex() {
        // Always 0 in this stub, whatever the playlist holds; ExoPlayer takes the index from the
        // current period in the timeline.
        return 0;
    }

    public void removeMediaSourceHolders(int fromIndex, int toIndexExclusive) {
        mediaSourceHolderSnapshots.subList(fromIndex, toIndexExclusive).clear();
        shuffleOrder = new ShuffleOrder(mediaSourceHolderSnapshots.size());
    }

    public PlaybackInfo maskTimelineAndPosition(PlaybackInfo info, Timeline timeline, Pair<Object, Long> periodPosition) {
        return new PlaybackInfo(timeline, new MediaPeriodId(periodPosition.first), info.playbackState);
    }

    public Pair<Object, Long> getPeriodPositionOrMaskWindowPosition(Timeline timeline, int windowIndex, long windowPositionMs) {
        // The position passes through unconverted, and a negative index or a non-playlist timeline
        // gives NO_UID; ExoPlayer turns the window position into a period position and returns
        // null for an empty timeline.
        Object uid = windowIndex < 0 || !(timeline instanceof PlaylistTimeline) ? NO_UID : ((PlaylistTimeline) timeline).uids.get(windowIndex);
        return Pair.create(uid, windowPositionMs);
    }

    public long getCurrentPositionUsInternal(PlaybackInfo info) {
        return C.msToUs(getCurrentPosition());
    }

    /** Stores the new info and tells the listeners what changed. */
    public void updatePlaybackInfo(PlaybackInfo info, int timelineReason, int playWhenReadyReason, boolean seekProcessed,
            boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartUs,
            int mediaItemTransitionReason) {
        // Unlike ExoPlayer, no media item transition event is sent and the play-when-ready reason,
        // window start and transition reason are ignored.
        PlaybackInfo old = playbackInfo;
        boolean wasPlaying = isPlaying();
        setPosition(getCurrentPosition());
        playbackInfo = info;
        boolean pwr = playWhenReady;
        boolean playing = isPlaying();
        if (old.timeline != info.timeline) {
            send(listener -> listener.onTimelineChanged(info.timeline, timelineReason));
        }
        if (positionDiscontinuity) {
            send(listener -> listener.onPositionDiscontinuity(discontinuityReason));
            send(listener -> listener.onPositionDiscontinuity(new Player.PositionInfo(getCurrentPosition()), new Player.PositionInfo(getCurrentPosition()), discontinuityReason));
        }
        if (old.playbackState != info.playbackState) {
            send(listener -> listener.onPlayerStateChanged(pwr, info.playbackState));
            send(listener -> listener.onPlaybackStateChanged(info.playbackState));
        }
        if (wasPlaying != playing) {
            send(listener -> listener.onIsPlayingChanged(playing));
        }
        if (seekProcessed) {
            send(Player.EventListener::onSeekProcessed);
        }
    }

    void setState(int state) {
        updatePlaybackInfo(playbackInfo.copyWithPlaybackState(state), 0, 0, false, false, 0, 0, -1);
    }

    void setPlayWhenReady(boolean pwr) {
        if (released || pwr == playWhenReady) {
            return;
        }
        boolean wasPlaying = isPlaying();
        setPosition(getCurrentPosition());
        playWhenReady = pwr;
        int state = playbackInfo.playbackState;
        boolean playing = isPlaying();
        send(listener -> listener.onPlayerStateChanged(pwr, state));
        send(listener -> listener.onPlayWhenReadyChanged(pwr, 1));
        if (wasPlaying != playing) {
            send(listener -> listener.onIsPlayingChanged(playing));
        }
    }

    void seekTo(int windowIndex, long ms) {
        if (released) {
            return;
        }
        if (windowIndex < 0 || (!playbackInfo.timeline.isEmpty() && windowIndex >= playbackInfo.timeline.getWindowCount())) {
            throw new IllegalSeekPositionException(playbackInfo.timeline, windowIndex, ms);
        }
        // Only the position moves; unlike ExoPlayer, nothing is sent to the internal player.
        setPosition(ms);
        send(listener -> listener.onPositionDiscontinuity(1));
        send(listener -> listener.onPositionDiscontinuity(new Player.PositionInfo(ms), new Player.PositionInfo(ms), 1));
        send(Player.EventListener::onSeekProcessed);
    }

    /** A new playlist arrived at the internal player: start from its position, forget a pending ready. */
    void sourcesSet(long startPositionUs) {
        readyGeneration++;
        setPosition(startPositionUs == -9223372036854775807L ? 0 : startPositionUs / 1000);
    }

    /** An idle player with media buffers; a buffering player becomes ready on the next loop. */
    void prepare() {
        if (released) {
            return;
        }
        if (playbackInfo.playbackState == 1 && internalPlayer.mediaItem() != null) {
            setState(2);
        }
        if (playbackInfo.playbackState == 2) {
            // Ready is posted for the next loop rather than after real buffering; the generation
            // lets sourcesSet, end, fail and release cancel it.
            int generation = ++readyGeneration;
            handler.post(() -> ready(generation));
        }
    }

    void ready(int generation) {
        if (released || generation != readyGeneration || playbackInfo.playbackState != 2) {
            return;
        }
        MediaItem item = internalPlayer.mediaItem();
        TrackGroup[] text = new TrackGroup[item.subtitles.size()];
        for (int i = 0; i < text.length; i++) {
            text[i] = new TrackGroup(new Format(item.subtitles.get(i).mimeType));
        }
        trackSelector.currentMappedTrackInfo = new MappingTrackSelector.MappedTrackInfo(new TrackGroupArray(), new TrackGroupArray(), new TrackGroupArray(text));
        send(listener -> listener.onTracksChanged(trackSelector.currentMappedTrackInfo.rendererTrackGroups[2], new TrackSelectionArray()));
        setState(3);
    }

    void end() {
        readyGeneration++;
        setState(4);
    }

    void fail(ExoPlaybackException error) {
        readyGeneration++;
        send(listener -> listener.onPlayerError(error));
        setState(1);
    }

    void release() {
        setPosition(getCurrentPosition());
        released = true;
        readyGeneration++;
        listeners.clear();
        events.clear();
        playbackInfo = playbackInfo.copyWithPlaybackState(1);
    }
}
