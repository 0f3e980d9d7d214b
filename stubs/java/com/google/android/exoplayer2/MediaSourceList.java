// Stand-in for ExoPlayer 2.14 MediaSourceList: only its MediaSourceHolder.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MaskingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

public class MediaSourceList {
    public static final class MediaSourceHolder {
        public final MaskingMediaSource mediaSource;
        public final Object uid = new Object();

        public MediaSourceHolder(MediaSource source, boolean useLazyPreparation) {
            // Ignores useLazyPreparation, which ExoPlayer passes to MaskingMediaSource.
            mediaSource = new MaskingMediaSource(source);
        }
    }
}
