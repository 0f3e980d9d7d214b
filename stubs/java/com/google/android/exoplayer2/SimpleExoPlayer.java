// Stand-in for ExoPlayer 2.14 SimpleExoPlayer (obfuscated g1.k1_2): delegates to the ExoPlayerImpl stand-in; decodes nothing.
package com.google.android.exoplayer2;

public class SimpleExoPlayer implements Player {
    public final ExoPlayerImpl player;

    public SimpleExoPlayer(com.google.android.exoplayer2.trackselection.MappingTrackSelector trackSelector) {
        player = new ExoPlayerImpl(trackSelector);
    }

    /** addListener */
    public void addListener(Player.EventListener listener) {
        player.addListener(listener);
    }

    /** release */
    public void release() {
        player.release();
    }

    /** seekTo */
    public void seekTo(int windowIndex, long positionMs) {
        player.seekTo(windowIndex, positionMs);
    }

    /** getCurrentWindowIndex */
    public int getCurrentWindowIndex() {
        return player.getCurrentWindowIndex();
    }

    /** setPlayWhenReady */
    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    /** verifyApplicationThread */
    public void verifyApplicationThread() {
    }

    /** prepare */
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
