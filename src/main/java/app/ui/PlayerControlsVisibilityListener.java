/*
 * Keeps the activity's additionalControls in step with the player controller: each visibility
 * value the controller reports, such as View.GONE, is copied straight onto that view.
 */
package app.ui;

import com.welvinia.channelapp.VideoPlayerActivity;

import com.google.android.exoplayer2.ui.PlayerControlView;

public final class PlayerControlsVisibilityListener implements PlayerControlView.VisibilityListener {
    public final VideoPlayerActivity activity;

    public PlayerControlsVisibilityListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override public void onVisibilityChange(int visibility) {
        activity.additionalControls.setVisibility(visibility);
    }
}
