// Stand-in for ExoPlayer 2.14 PlayerView: an empty frame that holds its player; a click shows or hides the controller.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout implements AdViewProvider {
    g1.c1_2 player;
    c_2.d_2 controllerVisibilityListener;
    boolean controllerVisible = true;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(g1.c1_2 player) {
        this.player = player;
    }

    public g1.c1_2 getPlayer() {
        return player;
    }

    public void setControllerVisibilityListener(c_2.d_2 listener) {
        controllerVisibilityListener = listener;
    }

    @Override
    public boolean performClick() {
        controllerVisible = !controllerVisible;
        if (controllerVisibilityListener != null) {
            controllerVisibilityListener.h(controllerVisible ? View.VISIBLE : View.GONE);
        }
        return super.performClick();
    }
}
