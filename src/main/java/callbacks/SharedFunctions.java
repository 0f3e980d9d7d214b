package callbacks;

import app.api.ChannelClient;
import app.task.ThrowingFunction;

import com.welvinia.channelapp.CategoryListActivity;
import com.welvinia.channelapp.SubscriberActivity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * CONFIG_STEP loads the root categories with the content client. LAUNCH_TARGET picks the first
 * screen from the session: the category list with one, the subscriber screen without.
 */
public final class SharedFunctions implements ThrowingFunction {
    public static final SharedFunctions CONFIG_STEP = new SharedFunctions(0);
    public static final SharedFunctions LAUNCH_TARGET = new SharedFunctions(1);

    public final int kind;

    public SharedFunctions(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) throws IOException, XmlPullParserException {
        switch (this.kind) {
            case 0:
                return ((ChannelClient) input).fetchCategories(null);
            default:
                return input != null ? CategoryListActivity.class : SubscriberActivity.class;
        }
    }
}
