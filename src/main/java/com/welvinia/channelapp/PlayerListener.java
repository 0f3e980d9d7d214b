/*
 * Reacts to player events for the video player activity, reading and changing its fields directly.
 * Errors go to the activity's media source error handling. On state changes, keep-screen-on
 * follows playWhenReady. Reaching the end plays the main source after ads, saves progress for a
 * video without a live schedule id, or re-checks the schedule otherwise. The first ready state
 * after preparing finishes setup: resume seek, loading dismissal, captions toggle and cast. All
 * other callbacks are left empty.
 */
package com.welvinia.channelapp;

import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.callback.Callback;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.List;

import video.gideo.bostonupc.R;

public class PlayerListener implements Player.EventListener {
    /**
     * Owning activity, whose player, flags and views this listener reads and mutates in place.
     */
    public final VideoPlayerActivity activity;

    @Override
    public void onRepeatModeChanged(int repeatMode) {}

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

    @Override
    public void onLoadingChanged(boolean isLoading) {}

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {}

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {}

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {}

    @Override
    public void onPlaybackStateChanged(int playbackState) {}

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {}

    @Override
    public void onPositionDiscontinuity(int reason) {}

    @Override
    public void onEvents(Player player, Player.Events events) {}

    @Override
    public void onStaticMetadataChanged(List metadata) {}

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

    @Override
    public void onIsLoadingChanged(boolean isLoading) {}

    @Override
    public void onSeekProcessed() {}

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    public PlayerListener(VideoPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e("MESSAGE", new StringBuilder("Playback exception: ").append(error.toString()).toString());
        // Recovery is left to the activity; nothing is retried here.
        activity.fetchMediaSourceError(error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // The screen flag depends only on playWhenReady, whatever the state, so it also stays on
        // while buffering.
        Window window = this.activity.getWindow();
        if (playWhenReady) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        Log.v("MESSAGE", new StringBuilder().append("Keep screen on: ").append(playWhenReady).toString());
        // state 3 is ready, state 4 is ended
        if (state != 3) {
            if (state == 4) {
                // An ended state while ads are due marks the ads finished and loads the main
                // source into the same flow.
                if (activity.shouldShowAds()) {
                    activity.adsDone = true;
                    activity.fetchMediaSource(activity.mainSource);
                }
                else if (activity.video.liveScheduleId == 0L) {
                    // With no live schedule id, the player is released and set to null before
                    // progress is saved with true, so code running afterwards must check player
                    // for null; the callback runs once the save completes.
                    activity.player.release();
                    activity.player = null;
                    activity.saveProgress(true).onCompletion(new Callback(this, 8));
                }
                else {
                    // A video with a live schedule re-evaluates its schedule instead of releasing
                    // the player.
                    Log.v("MESSAGE", "Evaluating (state ended)");
                    activity.evaluateSchedule();
                }
            }
        }
        else if (activity.playbackStarted) {
            // Cleared first so this setup runs once per prepared source; later ready events take
            // the plain branch below.
            activity.playbackStarted = false;
            Log.v("MESSAGE", activity.playMode == 3 ? "Resuming..." : "Playing from beginning...");
            // No resume seek while ads are due; otherwise, in resume mode (playMode 3, as logged
            // above), the current window seeks to resumePosition.
            if (!activity.shouldShowAds()) {
                if (activity.playMode == 3) {
                    activity.player.seekTo(activity.player.getCurrentWindowIndex(), activity.resumePosition);
                }
            }

            activity.dismissLoading();
            Log.v("MESSAGE", "Evaluating (state ready, done preparing)");
            activity.evaluateSchedule();

            activity.player.setPlayWhenReady(true);

            // The captions toggle is shown only when a usable text track exists
            TrackGroupArray trackGroups = null;
            // Before tracks are mapped, the selector or its info is null, which leaves trackGroups
            // null and hides the toggle.
            if (activity.trackSelector != null) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = activity.trackSelector.currentMappedTrackInfo;
                if (mappedTrackInfo != null) {
                    trackGroups = mappedTrackInfo.rendererTrackGroups[2];
                }
            }

            boolean hasTextTrack = false;
            if(trackGroups != null) {
                boolean useCea608 = activity.getResources().getBoolean(R.bool.usesCC608Captions);
                loop0: for (int i = 0; i < trackGroups.length; i++) {
                    TrackGroup trackGroup = trackGroups.trackGroups[i];
                    for (int j = 0; j < trackGroup.length; j++) {
                        // A track counts when CEA-608 captions are enabled in resources or its
                        // MIME type isn't application/cea-608. For example, with usesCC608Captions
                        // false, groups holding only cea-608 formats hide the toggle, while any
                        // other text format shows it.
                        if (useCea608 || !"application/cea-608".equals(trackGroup.formats[j].sampleMimeType)) {
                            hasTextTrack = true;
                            break loop0;
                        }
                    }
                }

                if(hasTextTrack) {
                    activity.subtitleToggle.setVisibility(View.VISIBLE);
                    activity.subtitleToggle.isChecked();
                }
                else {
                    activity.subtitleToggle.setVisibility(View.GONE);
                }
            }
            else {
                activity.subtitleToggle.setVisibility(View.GONE);
            }

            // Casting is enabled only when no ads are due.
            if (!activity.shouldShowAds()) {
                activity.castController.setActive(true);
            }
        }
        else {
            // Later ready events re-check the schedule only while playing, for example after a
            // pause or after buffering.
            if (playWhenReady) {
                Log.v("MESSAGE", "Evaluating (state ready, playing)");
                activity.evaluateSchedule();
            }
        }
        // Runs after every branch and uses this event's playWhenReady. Any event with it false
        // stops schedule checks, including an ended event or a first ready event that was just set
        // to play.
        if (!playWhenReady) {
            activity.stopScheduleChecks();
        }
    }
}
