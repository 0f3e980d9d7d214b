// Stand-in for ExoPlayer 2.14 PlayerControlView: only its VisibilityListener.
package com.google.android.exoplayer2.ui;

public class PlayerControlView {
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
