/*
 * Mutable record with a title, an artist, a duration and two flags. The no-arg constructor gives
 * empty strings, zero and false, and the copy constructor copies each field.
 */
package app.api;

public class Entitlement {
    public boolean display;
    public String title;
    public String artist;
    public long duration;
    public boolean active;

    public Entitlement() {
        this.display = false;
        this.title = "";
        this.artist = "";
        this.duration = 0L;
        this.active = false;
    }

    public Entitlement(Entitlement other) {
        this.display = other.display;
        this.title = other.title;
        this.artist = other.artist;
        this.duration = other.duration;
        this.active = other.active;
    }
}
