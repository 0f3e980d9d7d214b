// Stand-in for the media player library's analytics listener (the callbacks the dispatch lambdas call).
package app.callbacks;

import android.util.SparseArray;

import app.events.EventFlags;
import app.media.Channel;

public interface EventSink {
    /** An event's timing and origin; its fields are not read here. */
    class Event {
    }

    /** The flags of the events raised in one batch, with each one's event. */
    class RenderRequest {
        public final EventFlags flags;
        public final SparseArray<Event> events;

        public RenderRequest(EventFlags flags, SparseArray<Event> events) {
            this.flags = flags;
            this.events = events;
        }
    }

    void onEvent(Event event);

    void onError(Event event);

    void onOpen(Event event);

    void onClose(Event event);

    void onUpdate(Event event);

    void handleEvents(Channel player, RenderRequest request);
}
