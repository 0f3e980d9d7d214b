// Stand-in for the ExoPlayer 2.14 IMA extension's ImaUtil (obfuscated m1.c_2): its Configuration.
package m1;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class c_2 {
    /** Configuration */
    public static final class a_2 {
        public final long adPreloadTimeoutMs;

        public a_2(long adPreloadTimeoutMs, int vastLoadTimeoutMs, int mediaLoadTimeoutMs, boolean focusSkipButtonWhenAvailable,
                boolean playAdBeforeStartPosition, int mediaBitrate, Boolean enableContinuousPlayback, List<String> adMediaMimeTypes,
                Set<?> adUiElements, Collection<?> companionAdSlots, Object adErrorListener, Object adEventListener,
                Object videoAdPlayerCallback, Object imaSdkSettings, boolean debugModeEnabled) {
            this.adPreloadTimeoutMs = adPreloadTimeoutMs;
        }
    }
}
