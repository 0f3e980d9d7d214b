/*
 * Token parse result; expiresAt holds milliseconds, because TokenRequest multiplies the claim by
 * 1000.
 */
package app.api;

public class TokenInfo {
    public boolean subscribed;
    public long expiresAt;
    public boolean iap;

    public TokenInfo() {
        this.subscribed = false;
        this.expiresAt = 0L;
        this.iap = false;
    }
}
