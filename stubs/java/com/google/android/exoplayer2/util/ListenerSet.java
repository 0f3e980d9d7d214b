// Stand-in for the media player library's ListenerSet (its per-listener event and batch-end callbacks).
package com.google.android.exoplayer2.util;

public interface ListenerSet {
    interface Event {
        void invoke(Object listener);
    }

    interface IterationFinishedEvent {
        void invoke(Object listener, ExoFlags flags);
    }
}
