// Stand-in for ExoPlayer 2.14 AnalyticsCollector (the last event time of each kind).
package com.google.android.exoplayer2.analytics;

import android.util.SparseArray;

public class AnalyticsCollector {
    public final SparseArray<AnalyticsListener.EventTime> eventTimes = new SparseArray<>();
}
