// Stand-in for ExoPlayer 2.14 SimpleExoPlayer: delegates to the ExoPlayerImpl stand-in; decodes nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

public class SimpleExoPlayer implements Player {
    public final ExoPlayerImpl player;

    public SimpleExoPlayer(MappingTrackSelector trackSelector) {
        player = new ExoPlayerImpl(trackSelector);
    }

    public void addListener(Player.EventListener listener) {
        player.addListener(listener);
    }

    public void release() {
        player.release();
    }

    public void seekTo(int windowIndex, long positionMs) {
        player.seekTo(windowIndex, positionMs);
    }

    public int getCurrentWindowIndex() {
        return player.getCurrentWindowIndex();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    /**
     * Empty here; ExoPlayer's version checks that the caller is on the application thread.
     */
    public void verifyApplicationThread() {
    }

    public void prepare() {
        player.prepare();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public Timeline getCurrentTimeline() {
        return player.playbackInfo.timeline;
    }

    @Override
    public int getCurrentPeriodIndex() {
        // Gives the window index as the period index, which ExoPlayer keeps apart.
        return player.getCurrentWindowIndex();
    }

    @Override
    public boolean getPlayWhenReady() {
        return player.playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return player.playbackInfo.playbackState;
    }

    // Test hooks: the media item set last, the end of the media, a playback error, the position.
    public MediaItem getMediaItem() {
        return player.internalPlayer.mediaItem();
    }

    public void end() {
        player.end();
    }

    public void fail(ExoPlaybackException error) {
        player.fail(error);
    }

    public void setPosition(long positionMs) {
        player.setPosition(positionMs);
    }
}
