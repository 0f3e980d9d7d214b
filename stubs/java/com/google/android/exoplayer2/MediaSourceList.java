// Stand-in for ExoPlayer 2.14 MediaSourceList (obfuscated g1.x0_2): only its MediaSourceHolder.
package com.google.android.exoplayer2;

public class MediaSourceList {
    /** MediaSourceHolder */
    public static final class MediaSourceHolder {
        public final com.google.android.exoplayer2.source.MaskingMediaSource mediaSource;
        public final Object uid = new Object();

        public MediaSourceHolder(com.google.android.exoplayer2.source.MediaSource source, boolean useLazyPreparation) {
            mediaSource = new com.google.android.exoplayer2.source.MaskingMediaSource(source);
        }
    }
}
