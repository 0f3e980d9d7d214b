// Stand-in for ExoPlayer 2.14 PlayerView: an empty frame that holds its player; a click shows or hides the controller.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout implements AdViewProvider {
    Player player;
    PlayerControlView.VisibilityListener controllerVisibilityListener;
    boolean controllerVisible = true;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        // Only stores the player; ExoPlayer's also checks the main thread and attaches views and
        // listeners.
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        controllerVisibilityListener = listener;
    }

    @Override
    public boolean performClick() {
        controllerVisible = !controllerVisible;
        if (controllerVisibilityListener != null) {
            controllerVisibilityListener.onVisibilityChange(controllerVisible ? View.VISIBLE : View.GONE);
        }
        return super.performClick();
    }
}
