// Stand-in for ExoPlayer 2.14 ListenerSet: only its Event and IterationFinishedEvent callbacks.
package com.google.android.exoplayer2.util;

public interface ListenerSet {
    interface Event {
        void invoke(Object listener);
    }

    interface IterationFinishedEvent {
        void invoke(Object listener, ExoFlags flags);
    }
}
