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
    public final String title;
    public final List items;
    public final String subtitle;

    public SubscriptionItemsBuilder(String title, List items, String subtitle) {
        this.title = title;
        this.items = items;
        this.subtitle = subtitle;
    }

    @Override
    public final Object apply(Object obj) {
        boolean z = true;
        String title = this.title;
        List items = this.items;
        String subtitle = this.subtitle;
        TokenInfo tokenInfo = (TokenInfo) obj;
        int i = CategoryListFragment.defaultCode;
        // The title entry (priority 4) is added only when there is no token. title and subtitle
        // must be non-null, and empty ones are skipped.
        if (tokenInfo == null && !title.isEmpty()) {
            ChannelEntry entry = new ChannelEntry();
            entry.title = title;
            entry.priority = 4;
            items.add(new ChannelEntry(entry));
        }
        // z stays true when there is no token or iap is set. The subtitle entry (priority 5) is
        // added only otherwise.
        if (!(tokenInfo == null || tokenInfo.iap)) {
            z = false;
        }
        if (!z && !subtitle.isEmpty()) {
            ChannelEntry entry2 = new ChannelEntry();
            entry2.title = subtitle;
            entry2.priority = 5;
            items.add(new ChannelEntry(entry2));
        }
        return items;
    }
}
