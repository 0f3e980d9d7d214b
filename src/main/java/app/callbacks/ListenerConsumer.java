package app.callbacks;

import app.events.ListenerRegistry;

/** Delivers the stored event to the listener method selected by {@code mode}. */
public final class ListenerConsumer implements ListenerRegistry.Consumer {
    public final int mode;
    public final EventSink.Event listener;

    public ListenerConsumer(EventSink.Event listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void accept(Object obj) {
        // Only mode picks the callback; the target must be an EventSink or the cast throws
        // ClassCastException.
        switch (this.mode) {
            case 0:
                EventSink.Event event = this.listener;
                ((EventSink) obj).onOpen(event);
                return;
            case 1:
                EventSink.Event event1 = this.listener;
                ((EventSink) obj).onClose(event1);
                return;
            // Any mode besides 0 and 1, negatives included, calls onUpdate.
            default:
                EventSink.Event event2 = this.listener;
                ((EventSink) obj).onUpdate(event2);
                return;
        }
    }
}
