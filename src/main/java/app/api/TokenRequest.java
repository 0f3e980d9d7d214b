/*
 * Turns an already fetched token response into a TokenInfo and stores the token through
 * AuthStorage. The token string comes from the JSON, and its claims come from the token's base64
 * payload segment. An empty token clears the stored credentials instead.
 */
package app.api;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.ui.DeviceUtil;

public class TokenRequest extends ApiRequest {
    public final String accountId;

    public TokenRequest(String baseUrl, String accountId, AuthStorage authStore) {
        super(baseUrl, authStore);
        this.accountId = accountId;
    }

    public final TokenInfo parseToken(Object response, boolean iap) throws JSONException {
        if (!(response instanceof JSONObject)) {
            throw new JSONException("Expected JSON object");
        }

        JSONObject json = (JSONObject) response;
        // Falls back to "deviceToken" when "token" is missing; with neither key present, optString
        // yields an empty string.
        String deviceToken = json.optString("token", json.optString("deviceToken"));
        // Callers get null here, after the stored token has been removed.
        if (DeviceUtil.isEmpty(deviceToken)) {
            authStore.clearToken();
            return null;
        }

        // The claims are read from the second dot-separated part of the token
        String[] tokenParts = deviceToken.split("\\.");
        // A token without a dot has no index 1 and throws ArrayIndexOutOfBoundsException;
        // Base64.DEFAULT decoding throws IllegalArgumentException on malformed input.
        String claimsJson = new String(Base64.decode(tokenParts[1], Base64.DEFAULT), StandardCharsets.UTF_8);
        Object claimsValue = new JSONTokener(claimsJson).nextValue();
        if (!(claimsValue instanceof JSONObject)) {
            throw new JSONException("Expected JSON object");
        }

        JSONObject claims = (JSONObject) claimsValue;
        TokenInfo tokenInfo = new TokenInfo();
        claims.optString("uid", claims.optString("username"));
        boolean subscribed = claims.optBoolean("subscribed", false);
        // getLong throws JSONException when exp is missing, before anything is stored.
        long expiresAt = claims.getLong("exp");
        claims.optString("purchasePlatform");

        tokenInfo.subscribed = subscribed;
        // The claim is scaled by 1000, so an exp of 1000 gives 1000000.
        tokenInfo.expiresAt = expiresAt * 1000L;
        tokenInfo.iap = iap;

        authStore.preferences().edit()
                .putString("AuthToken", deviceToken)
                .putBoolean("AuthTokenIap", iap)
                .apply();

        return tokenInfo;
    }
}
