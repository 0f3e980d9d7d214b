package app.callback;

import android.content.Intent;
import android.net.Uri;

import app.listener.LambdaErrorHandler;
import app.task.ThrowingFunction;

import com.welvinia.channelapp.CategoryListActivity;
import com.welvinia.channelapp.LoginActivity;
import com.welvinia.channelapp.SessionManager;

import java.util.Map;
import java.util.regex.Matcher;

/**
 * Kind 7 finishes a login of the LoginActivity owner: with a token it opens the category list as
 * a new task, without one it reports the failure. Any other kind gives the URL-encoded value that
 * the Map owner holds for the placeholder name in group 1 of a Matcher, or "" for none.
 */
public final class LambdaFunction implements ThrowingFunction {
    public final Object owner;
    public final int kind;

    public LambdaFunction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.kind) {
            case 7:
                LoginActivity activity = (LoginActivity) this.owner;
                if (input == null) {
                    return new LambdaErrorHandler(activity, 4).apply(null);
                }
                SessionManager.clearCache();
                Intent intent = new Intent(activity, CategoryListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                return null;
            default:
                Map<String, String> values = (Map<String, String>) this.owner;
                String value = values.get(((Matcher) input).group(1));
                return value == null ? "" : Uri.encode(value);
        }
    }
}
