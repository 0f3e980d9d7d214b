// Stand-in for ExoPlayer 2.14 PlayerControlView (obfuscated ui.c_2): only its VisibilityListener.
package com.google.android.exoplayer2.ui;

public class c_2 {
    /** VisibilityListener */
    public interface d_2 {
        void h(int visibility);
    }
}
