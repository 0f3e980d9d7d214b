package app.ui;

import app.api.TokenInfo;
import app.task.ThrowingFunction;

import com.welvinia.channelapp.ChannelEntry;

import java.util.List;

/**
 * Appends entries to the given list in place and returns that same list.
 */
public final class SubscriptionItemsBuilder implements ThrowingFunction {
    public final String loginTitle;
    public final List items;
    public final String logoutTitle;

    public SubscriptionItemsBuilder(String loginTitle, List items, String logoutTitle) {
        this.loginTitle = loginTitle;
        this.items = items;
        this.logoutTitle = logoutTitle;
    }

    @Override
    public final Object apply(Object input) {
        boolean hideLogout = true;
        TokenInfo tokenInfo = (TokenInfo) input;
        // The login entry (type 4) is added only when there is no token. Both titles must be
        // non-null, and empty ones are skipped.
        if (tokenInfo == null && !loginTitle.isEmpty()) {
            ChannelEntry loginEntry = new ChannelEntry();
            loginEntry.title = loginTitle;
            loginEntry.type = 4;
            items.add(new ChannelEntry(loginEntry));
        }
        // hideLogout stays true when there is no token or iap is set. The logout entry (type 5) is
        // added only otherwise.
        if (!(tokenInfo == null || tokenInfo.iap)) {
            hideLogout = false;
        }
        if (!hideLogout && !logoutTitle.isEmpty()) {
            ChannelEntry logoutEntry = new ChannelEntry();
            logoutEntry.title = logoutTitle;
            logoutEntry.type = 5;
            items.add(new ChannelEntry(logoutEntry));
        }
        return items;
    }
}
