// Stand-in for ExoPlayer 2.14 DefaultDataSourceFactory: keeps the user agent, opens nothing.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {
    public final String userAgent;
    public final DefaultBandwidthMeter bandwidthMeter;

    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }
}
