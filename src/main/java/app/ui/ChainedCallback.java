package app.ui;

import java.util.ArrayList;
import java.util.Objects;

import app.task.Counter;
import app.task.ListenableTask;
import app.task.Listener;
import app.task.ThrowingFunction;

import com.welvinia.channelapp.VideoPlayerActivity;

/**
 * Kind 0 chains the tag expansion onto the IP address task. Any other kind handles a failure.
 */
public final class ChainedCallback implements ThrowingFunction {
    public final Object first;
    public final Object second;
    public final Object third;
    // selects which of the handler bodies runs
    public final int kind;

    public ChainedCallback(Object first, Object second, Object third, int kind) {
        this.kind = kind;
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
                Objects.requireNonNull(activity);
                // Returns the transformed task. Null advertising id info leaves out the tracking
                // values.
                return ipAddressTask.transform(new TemplateOrSkuRenderer(activity, adIdInfo, tagTemplate, 0));
            default:
                Listener failureListener = (Listener) first;
                Counter counter = (Counter) second;
                ArrayList results = (ArrayList) third;
                // The listener hears the failure before count and results are reset.
                failureListener.accept((Exception) input);
                // count -1 and the cleared list are set under the lock on counter, so readers must
                // lock counter too.
                synchronized (counter) {
                    counter.count = -1;
                    results.clear();
                }
        }
        return null;
    }
}
