// Stand-in for the Cast framework's remote-media control of the player (no Cast device here): it records what may be cast.
package cast.media;

public class RemoteMediaControl {
    /** The main content plays, so a cast session may take it over. */
    public boolean active;
    /** The loaded source is the main content, not the preroll. */
    public boolean contentLoaded;
    public boolean castingEnabled = true;

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The main content was loaded. */
    public void c() {
        contentLoaded = true;
        castingEnabled = true;
    }

    /** The preroll was loaded: casting on or off while it plays. */
    public void e(boolean enabled) {
        contentLoaded = false;
        castingEnabled = enabled;
    }
}
