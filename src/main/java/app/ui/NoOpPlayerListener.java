/*
 * Implements the player controls as inert stubs: each action does nothing, and isPlaying always
 * reports false.
 */
package app.ui;

import com.welvinia.channelapp.VideoPlayerActivity;

public class NoOpPlayerListener implements PlayerControls {

    @Override
    public void attachActivity(VideoPlayerActivity activity) {}

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void play() {}

    @Override
    public void pause() {}

    @Override
    public void setFullscreen(boolean fullscreen) {}
}
