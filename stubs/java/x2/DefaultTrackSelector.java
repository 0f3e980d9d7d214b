// Stand-in for ExoPlayer 2.14 DefaultTrackSelector: a mapping selector whose renderers can be disabled.
package x2;

public class DefaultTrackSelector extends g_2 {
    public final boolean[] rendererDisabled = new boolean[3];

    public void setRendererDisabled(int renderer, boolean disabled) {
        rendererDisabled[renderer] = disabled;
    }
}
