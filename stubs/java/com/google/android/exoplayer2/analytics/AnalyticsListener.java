// Stand-in for ExoPlayer 2.14 AnalyticsListener (the callbacks the dispatch lambdas call).
package com.google.android.exoplayer2.analytics;

import android.util.SparseArray;

import com.google.android.exoplayer2.util.ExoFlags;
import app.media.Channel;

public interface AnalyticsListener {
    /** An event's timing and origin; its fields are not read here. */
    class EventTime {
    }

    /** The flags of the events raised in one batch, with each one's event. */
    class Events {
        public final ExoFlags flags;
        public final SparseArray<EventTime> eventTimes;

        public Events(ExoFlags flags, SparseArray<EventTime> eventTimes) {
            this.flags = flags;
            this.eventTimes = eventTimes;
        }
    }

    void onEvent(EventTime event);

    void onError(EventTime event);

    void onOpen(EventTime event);

    void onClose(EventTime event);

    void onUpdate(EventTime event);

    void onEvents(Channel player, Events events);
}
