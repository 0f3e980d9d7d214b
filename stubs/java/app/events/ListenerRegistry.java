// Stand-in for the media player library's ListenerSet (its per-listener event and batch-end callbacks).
package app.events;

public interface ListenerRegistry {
    interface Consumer {
        void accept(Object listener);
    }

    interface BatchEvent {
        void attachTo(Object listener, EventFlags flags);
    }
}
