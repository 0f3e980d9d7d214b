package app.ui;

import app.api.TokenInfo;
import app.task.ThrowingFunction;

import com.welvinia.channelapp.CategoryListFragment;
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
        String loginTitle = this.loginTitle;
        List items = this.items;
        String logoutTitle = this.logoutTitle;
        TokenInfo tokenInfo = (TokenInfo) input;
        int i = CategoryListFragment.defaultCode;
        // The title entry (priority 4) is added only when there is no token. title and subtitle
        // must be non-null, and empty ones are skipped.
        if (tokenInfo == null && !loginTitle.isEmpty()) {
            ChannelEntry loginEntry = new ChannelEntry();
            loginEntry.title = loginTitle;
            loginEntry.type = 4;
            items.add(new ChannelEntry(loginEntry));
        }
        // z stays true when there is no token or iap is set. The subtitle entry (priority 5) is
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
