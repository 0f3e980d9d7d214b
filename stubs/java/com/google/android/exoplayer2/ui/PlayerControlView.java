// Stand-in for ExoPlayer 2.14 PlayerControlView (obfuscated ui.c_2): only its VisibilityListener.
package com.google.android.exoplayer2.ui;

public class PlayerControlView {
    /** VisibilityListener */
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
