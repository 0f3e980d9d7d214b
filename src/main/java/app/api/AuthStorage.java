/*
 * Reads and clears the bearer token kept in the private "Subscription" preferences file, where
 * TokenRequest also writes it under the same two keys.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;

import auth.AuthToken;
import app.ui.DeviceUtil;

public class AuthStorage {
    public final Context context;

    public AuthStorage(Context context) {
        this.context = context;
    }

    /**
     * Returns null when no usable token is stored, so the IAP flag is only read together with a
     * token.
     */
    public AuthToken loadToken() {
        SharedPreferences prefs = preferences();
        String token = prefs.getString("AuthToken", null);
        if (DeviceUtil.isEmpty(token)) {
            return null;
        }

        boolean iap = prefs.getBoolean("AuthTokenIap", false);
        return new AuthToken(token, iap);
    }

    public void clearToken() {
        preferences().edit().remove("AuthToken").remove("AuthTokenIap").apply();
    }

    public final SharedPreferences preferences() {
        return context.getSharedPreferences("Subscription", Context.MODE_PRIVATE);
    }
}
