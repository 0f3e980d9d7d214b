package app.callback;

import app.api.ChannelClient;
import app.task.Action;
import app.task.ThrowingFunction;

import com.welvinia.channelapp.PlayerListener;
import com.welvinia.channelapp.VideoListFragment;

import java.io.IOException;
import java.net.URLDecoder;

import org.xmlpull.v1.XmlPullParserException;

/**
 * apply loads the entries of the VideoListFragment owner's category, or its search results for the
 * category "search". run closes the player of the PlayerListener owner.
 */
public final class Callback implements ThrowingFunction, Action {
    public final Object owner;
    public final int kind;

    public Callback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) throws IOException, XmlPullParserException {
        VideoListFragment fragment = (VideoListFragment) this.owner;
        ChannelClient client = (ChannelClient) input;
        if ("search".equals(fragment.categoryId)) {
            // searchQuery is kept URL-encoded; the request encodes the decoded text itself
            return client.search(URLDecoder.decode(fragment.searchQuery, "utf-8"));
        }
        return client.fetchCategories(fragment.categoryId);
    }

    @Override
    public final void run() {
        ((PlayerListener) this.owner).activity.finish();
    }
}
