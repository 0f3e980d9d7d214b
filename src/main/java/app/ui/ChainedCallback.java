package app.ui;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;

import app.task.Counter;
import app.task.ListenableTask;
import app.task.Listener;
import app.task.ThrowingFunction;

import com.welvinia.channelapp.VideoPlayerActivity;

/**
 * Kind 0 chains the tag expansion onto playlistPromise. Any other kind handles a failure.
 */
public final class ChainedCallback implements ThrowingFunction {
    public final Object first;
    public final Object second;
    public final Object third;
    // selects which of the handler bodies runs
    public final int kind;

    public ChainedCallback(Object first, Object second, Object third, int targetId) {
        kind = targetId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override public Object apply(Object o) {
        switch (kind) {
            case 0:
                VideoPlayerActivity activity = (VideoPlayerActivity) first;
                ListenableTask playlistPromise = (ListenableTask) second;
                String tagTemplate = (String) third;
                StringFlagPair item = (StringFlagPair) o;
                Pattern pattern = VideoPlayerActivity.TAG_PATTERN;
                Objects.requireNonNull(activity);
                // Returns the transformed task. A null item leaves out the tracking values.
                return playlistPromise.transform(new TemplateOrSkuRenderer(activity, item, tagTemplate, 0));
            default:
                Listener requestHandler = (Listener) first;
                Counter done = (Counter) second;
                ArrayList requests = (ArrayList) third;
                // The listener hears the failure before count and requests are reset.
                requestHandler.accept((Exception) o);
                // count -1 and the cleared list are set under the lock on done, so readers must
                // lock done too.
                synchronized (done) {
                    done.count = -1;
                    requests.clear();
                }
        }
        return null;
    }
}
