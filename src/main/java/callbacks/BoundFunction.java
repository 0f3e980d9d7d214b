package callbacks;

import android.content.Intent;

import app.api.ChannelClient;
import app.api.TokenInfo;
import app.api.VideoMetadata;
import app.task.ThrowingFunction;
import app.ui.MultiTaskCallback;

import com.welvinia.channelapp.CategoryListActivity;
import com.welvinia.channelapp.CategoryListFragment;
import com.welvinia.channelapp.ChannelApplication;
import com.welvinia.channelapp.IntroActivity;
import com.welvinia.channelapp.VideoEntry;

import java.util.List;

import video.gideo.bostonupc.R;

/**
 * Kind 4 adds the search and about entries to a category list (CategoryListFragment owner), kind 5 makes the
 * content client from the settings (ChannelApplication owner), kind 6 skips the intro when there
 * is a session (IntroActivity owner), and any other kind tells whether the VideoEntry owner is
 * playable with the given session.
 */
public final class BoundFunction implements ThrowingFunction {
    public final Object owner;
    public final int kind;

    public BoundFunction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.kind) {
            case 4:
                CategoryListFragment fragment = (CategoryListFragment) this.owner;
                List list = (List) input;
                return ChannelApplication.instance.getSettingsAsync().transform(new MultiTaskCallback(fragment, list, 0));
            case 5:
                ChannelApplication application = (ChannelApplication) this.owner;
                VideoMetadata metadata = (VideoMetadata) input;
                return new ChannelClient(metadata.apiOttBaseUrl, application.getString(R.string.accountID), application.authStorage);
            case 6:
                IntroActivity activity = (IntroActivity) this.owner;
                if (input != null) {
                    activity.startActivity(new Intent(activity, CategoryListActivity.class));
                    activity.finish();
                }
                return null;
            default:
                VideoEntry entry = (VideoEntry) this.owner;
                TokenInfo tokenInfo = (TokenInfo) input;
                // ALLOW and ALLOW_WITH_ADS can be played; a null token counts as not subscribed
                return Boolean.valueOf(entry.getAvailability(tokenInfo != null && tokenInfo.subscribed).ordinal() <= 1);
        }
    }
}
