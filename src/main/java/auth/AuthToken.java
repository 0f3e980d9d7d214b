package auth;

/**
 * The stored login token and whether it came from an in-app purchase.
 */
public final class AuthToken {
    public final String value;
    public final boolean iap;

    public AuthToken(String value, boolean iap) {
        this.value = value;
        this.iap = iap;
    }
}
