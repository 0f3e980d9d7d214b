// Stand-in for ExoPlayer 2.14 DefaultBandwidthMeter: holds its settings, measures nothing.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DefaultBandwidthMeter {
    public static final class Builder {
        public final Context context;
        public Map<Integer, Long> initialBitrateEstimates = new HashMap<>();
        public int slidingWindowMaxWeight = 2000;
        public Object clock;
        public boolean resetOnNetworkTypeChange = true;

        public Builder(Context callerContext) {
            context = callerContext == null ? null : callerContext.getApplicationContext();
        }
    }

    public final Map<Integer, Long> initialBitrateEstimates;

    public DefaultBandwidthMeter(Context callerContext, Map<Integer, Long> initialBitrateEstimates, int slidingWindowMaxWeight, Object clock,
            boolean resetOnNetworkTypeChange, Object unused) {
        // Keeps only the bitrate estimates; the context, window weight, clock and reset flag are
        // dropped.
        this.initialBitrateEstimates = initialBitrateEstimates;
    }
}
