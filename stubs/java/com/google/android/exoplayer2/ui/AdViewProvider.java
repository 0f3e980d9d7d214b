// Stand-in for ExoPlayer 2.14 AdViewProvider: the view that hosts ad overlays.
package com.google.android.exoplayer2.ui;

public interface AdViewProvider {
}
