// Stand-in for ExoPlayer 2.14 DefaultTrackSelector: a mapping selector whose renderers can be disabled.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends MappingTrackSelector {
    public final boolean[] rendererDisabled = new boolean[3];

    public void setRendererDisabled(int renderer, boolean disabled) {
        rendererDisabled[renderer] = disabled;
    }
}
