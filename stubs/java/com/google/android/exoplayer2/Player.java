// Stand-in for ExoPlayer 2.14 Player and Player.EventListener.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.List;

public interface Player {
    long getCurrentPosition();

    Timeline getCurrentTimeline();

    int getCurrentPeriodIndex();

    boolean getPlayWhenReady();

    int getPlaybackState();

    interface EventListener {
        default void onTimelineChanged(Timeline timeline, int reason) {}
        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}
        default void onMediaItemTransition(MediaItem mediaItem, int reason) {}
        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}
        default void onStaticMetadataChanged(List metadata) {}
        default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}
        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
        default void onIsLoadingChanged(boolean isLoading) {}
        default void onLoadingChanged(boolean isLoading) {}
        default void onAvailableCommandsChanged(Commands availableCommands) {}
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
        default void onPlaybackStateChanged(int playbackState) {}
        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}
        default void onPlaybackSuppressionReasonChanged(int suppressionReason) {}
        default void onIsPlayingChanged(boolean isPlaying) {}
        default void onRepeatModeChanged(int repeatMode) {}
        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
        default void onPlayerError(ExoPlaybackException error) {}
        default void onPositionDiscontinuity(int reason) {}
        default void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {}
        default void onSeekProcessed() {}
        default void onEvents(Player player, Events events) {}
    }

    /**
     * Empty here; ExoPlayer's Commands holds the available commands.
     */
    final class Commands {
    }

    final class Events {
    }

    final class PositionInfo {
        public final long positionMs;

        /**
         * Takes only positionMs; ExoPlayer's PositionInfo also carries window, period and ad
         * indices.
         */
        public PositionInfo(long positionMs) {
            this.positionMs = positionMs;
        }
    }
}
