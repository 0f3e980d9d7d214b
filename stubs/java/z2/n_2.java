// Stand-in for ExoPlayer 2.14 DefaultBandwidthMeter (obfuscated z2.n_2): holds its settings, measures nothing.
package z2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class n_2 {
    /** Builder */
    public static final class b_2 {
        public final Context a;
        public Map<Integer, Long> b = new HashMap<>();
        public int c = 2000;
        public Object d;
        public boolean e = true;

        public b_2(Context context) {
            a = context == null ? null : context.getApplicationContext();
        }
    }

    public final Map<Integer, Long> initialBitrateEstimates;

    public n_2(Context context, Map<Integer, Long> initialBitrateEstimates, int slidingWindowMaxWeight, Object clock,
            boolean resetOnNetworkTypeChange, Object unused) {
        this.initialBitrateEstimates = initialBitrateEstimates;
    }
}
