/*
 * Play, pause and fullscreen controls for a player, plus binding it to a VideoPlayerActivity.
 */
package app.ui;

import com.welvinia.channelapp.VideoPlayerActivity;

public interface PlayerControls {
    void play();
    void pause();
    boolean isPlaying();
    void setFullscreen(boolean fullscreen);
    void attachActivity(VideoPlayerActivity activity);
}
