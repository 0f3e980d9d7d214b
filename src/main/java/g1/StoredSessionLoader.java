package g1;

import app.api.TokenInfo;
import app.api.TokenRequest;
import app.task.ExpiringCache;
import app.task.Function;
import app.task.ListenableTask;
import app.task.ThrowingFunction;

import auth.AuthToken;

import com.welvinia.channelapp.ChannelApplication;

import org.json.JSONObject;

/**
 * The session loader of SessionManager: reads the stored token, with no server call. A token is
 * kept until it expires; an expired or missing one means there is no session.
 */
public final class StoredSessionLoader implements Function<ExpiringCache.Timed<ListenableTask<ExpiringCache.Timed<TokenInfo>>>, Void> {
    public static final StoredSessionLoader INSTANCE = new StoredSessionLoader();

    @Override
    public ExpiringCache.Timed<ListenableTask<ExpiringCache.Timed<TokenInfo>>> apply(Void key) {
        ThrowingFunction<TokenInfo, TokenRequest> readToken = request -> {
            AuthToken token = request.authStore.loadToken();
            TokenInfo tokenInfo = token == null ? null : request.parseToken(new JSONObject().put("token", token.value), token.iap);
            return tokenInfo != null && tokenInfo.expiresAt > System.currentTimeMillis() ? tokenInfo : null;
        };
        ThrowingFunction<ExpiringCache.Timed<TokenInfo>, TokenInfo> keep = tokenInfo ->
                new ExpiringCache.Timed<>(tokenInfo, tokenInfo == null ? Long.MAX_VALUE : tokenInfo.expiresAt);
        // Absolute expiries: the entry lives until the token expires or the cache is cleared
        return new ExpiringCache.Timed<>(ChannelApplication.instance.getTokenRequestAsync().transform(readToken).transform(keep), Long.MAX_VALUE);
    }
}
