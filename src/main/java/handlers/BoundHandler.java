package handlers;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import app.api.TokenRequest;
import app.api.VideoMetadata;
import app.task.Consumer;
import app.task.ThrowingFunction;
import app.ui.SubscriptionItemsBuilder;

import com.welvinia.channelapp.CategoryListFragment;
import com.welvinia.channelapp.ChannelApplication;
import com.welvinia.channelapp.LaunchActivity;
import com.welvinia.channelapp.SessionManager;

import java.util.List;

import video.gideo.bostonupc.R;

/**
 * apply: kind 1 adds the login or logout entry to a category list once the session is loaded
 * (CategoryListFragment owner); any other kind makes the token client from the settings
 * (ChannelApplication owner). accept opens the given screen in place of the LaunchActivity owner.
 */
public final class BoundHandler implements ThrowingFunction, Consumer {
    public final Object owner;
    public final int kind;

    public BoundHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.kind) {
            case 1:
                CategoryListFragment fragment = (CategoryListFragment) this.owner;
                List list = (List) input;
                Resources resources = fragment.getResources();
                return SessionManager.load().transform(new SubscriptionItemsBuilder(
                        resources.getString(R.string.loginCategoryTitle), list, resources.getString(R.string.logoutCategoryTitle)));
            default:
                ChannelApplication application = (ChannelApplication) this.owner;
                VideoMetadata metadata = (VideoMetadata) input;
                return new TokenRequest(metadata.apiAuthBaseUrl, application.getString(R.string.accountID), application.authStorage);
        }
    }

    @Override
    public final void accept(Object target) {
        LaunchActivity activity = (LaunchActivity) this.owner;
        activity.startActivity(new Intent(activity, (Class<? extends Activity>) target));
        activity.finish();
    }
}
