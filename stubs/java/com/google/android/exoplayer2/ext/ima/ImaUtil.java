// Stand-in for the ExoPlayer 2.14 IMA extension's ImaUtil: its Configuration.
package com.google.android.exoplayer2.ext.ima;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class ImaUtil {
    public static final class Configuration {
        public final long adPreloadTimeoutMs;

        public Configuration(long adPreloadTimeoutMs, int vastLoadTimeoutMs, int mediaLoadTimeoutMs, boolean focusSkipButtonWhenAvailable,
                boolean playAdBeforeStartPosition, int mediaBitrate, Boolean enableContinuousPlayback, List<String> adMediaMimeTypes,
                Set<?> adUiElements, Collection<?> companionAdSlots, Object adErrorListener, Object adEventListener,
                Object videoAdPlayerCallback, Object imaSdkSettings, boolean debugModeEnabled) {
            // Keeps only adPreloadTimeoutMs; ExoPlayer's Configuration stores every argument.
            this.adPreloadTimeoutMs = adPreloadTimeoutMs;
        }
    }
}
