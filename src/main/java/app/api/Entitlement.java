package app.api;

public class Entitlement {
    public boolean enabled;
    public String title;
    public String description;
    public long expiresAt;
    public boolean active;

    public Entitlement() {
        this.enabled = false;
        this.title = "";
        this.description = "";
        this.expiresAt = 0L;
        this.active = false;
    }

    public Entitlement(Entitlement other) {
        this.enabled = other.enabled;
        this.title = other.title;
        this.description = other.description;
        this.expiresAt = other.expiresAt;
        this.active = other.active;
    }
}
