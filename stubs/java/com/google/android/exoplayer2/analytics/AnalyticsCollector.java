// Stand-in for the media player library's analytics collector (the last event of each kind).
package com.google.android.exoplayer2.analytics;

import android.util.SparseArray;

public class AnalyticsCollector {
    public final SparseArray<AnalyticsListener.EventTime> eventTimes = new SparseArray<>();
}
