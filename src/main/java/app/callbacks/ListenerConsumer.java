package app.callbacks;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

/** Delivers the stored event to the listener method selected by {@code mode}. */
public final class ListenerConsumer implements ListenerSet.Event {
    public final int mode;
    public final AnalyticsListener.EventTime event;

    public ListenerConsumer(AnalyticsListener.EventTime event, int mode) {
        this.mode = mode;
        this.event = event;
    }

    @Override
    public final void invoke(Object listener) {
        // Only mode picks the callback; the target must be an AnalyticsListener or the cast throws
        // ClassCastException.
        switch (this.mode) {
            case 0:
                ((AnalyticsListener) listener).onOpen(this.event);
                return;
            case 1:
                ((AnalyticsListener) listener).onClose(this.event);
                return;
            // Any mode besides 0 and 1, negatives included, calls onUpdate.
            default:
                ((AnalyticsListener) listener).onUpdate(this.event);
                return;
        }
    }
}
