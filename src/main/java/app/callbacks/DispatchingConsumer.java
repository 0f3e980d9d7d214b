package app.callbacks;

import app.media.Channel;
import channel.Payload;
import app.events.ListenerRegistry;

/** Delivers the stored payload to the listener method selected by {@code mode}. */
public final class DispatchingConsumer implements ListenerRegistry.Consumer {
    public final int mode;
    public final Object payload;

    public DispatchingConsumer(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void accept(Object o) {
        switch (this.mode) {
            case 0:
                // Modes 0 and 1 require an EventSink.Event payload and an EventSink target.
                EventSink.Event event = (EventSink.Event) this.payload;
                ((EventSink) o).onEvent(event);
                return;
            case 1:
                EventSink.Event event1 = (EventSink.Event) this.payload;
                ((EventSink) o).onError(event1);
                return;
            // Every other mode, negatives included, expects a Payload sent to a Channel.Listener;
            // mismatched types throw ClassCastException.
            default:
                Payload payload = (Payload) this.payload;
                ((Channel.Listener) o).receive(payload);
                return;
        }
    }
}
