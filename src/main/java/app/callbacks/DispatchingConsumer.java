/*
 * Wraps one payload and an integer mode as a ListenerSet event; each invoke casts the listener and
 * the payload to the types that mode expects, then makes exactly one call.
 */
package app.callbacks;

import app.media.Channel;
import channel.Payload;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

/** Delivers the stored payload to the listener method selected by {@code mode}. */
public final class DispatchingConsumer implements ListenerSet.Event {
    /**
     * Any value other than 0 or 1 falls to the default branch, which expects a Payload and a
     * Channel.Listener.
     */
    public final int mode;
    public final Object payload;

    public DispatchingConsumer(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.mode) {
            case 0:
                // Modes 0 and 1 require an AnalyticsListener.EventTime payload and an
                // AnalyticsListener target.
                AnalyticsListener.EventTime event = (AnalyticsListener.EventTime) this.payload;
                ((AnalyticsListener) listener).onEvent(event);
                return;
            case 1:
                AnalyticsListener.EventTime event1 = (AnalyticsListener.EventTime) this.payload;
                ((AnalyticsListener) listener).onError(event1);
                return;
            default:
                // A payload or listener of the wrong type throws ClassCastException here, not when
                // the object is constructed.
                Payload payload = (Payload) this.payload;
                ((Channel.Listener) listener).receive(payload);
                return;
        }
    }
}
