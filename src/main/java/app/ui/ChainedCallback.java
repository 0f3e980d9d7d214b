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

    @Override public Object apply(Object input) {
        switch (kind) {
            case 0:
                VideoPlayerActivity activity = (VideoPlayerActivity) first;
                ListenableTask ipAddressTask = (ListenableTask) second;
                String tagTemplate = (String) third;
                StringFlagPair adIdInfo = (StringFlagPair) input;
                Pattern pattern = VideoPlayerActivity.TAG_PATTERN;
                Objects.requireNonNull(activity);
                // Returns the transformed task. A null item leaves out the tracking values.
                return ipAddressTask.transform(new TemplateOrSkuRenderer(activity, adIdInfo, tagTemplate, 0));
            default:
                Listener failureListener = (Listener) first;
                Counter counter = (Counter) second;
                ArrayList results = (ArrayList) third;
                // The listener hears the failure before count and requests are reset.
                failureListener.accept((Exception) input);
                // count -1 and the cleared list are set under the lock on done, so readers must
                // lock done too.
                synchronized (counter) {
                    counter.count = -1;
                    results.clear();
                }
        }
        return null;
    }
}
