// Stand-in for ExoPlayer 2.14 DefaultDataSourceFactory (obfuscated z2.p_2): keeps the user agent, opens nothing.
package z2;

import android.content.Context;

public class p_2 {
    public final String userAgent;
    public final n_2 bandwidthMeter;

    public p_2(Context context, String userAgent, n_2 bandwidthMeter) {
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }
}
