// Stand-in for ExoPlayer 2.14 MediaSource (obfuscated i2.p_2): holds the media item and its ads loader.
package com.google.android.exoplayer2.source;

public class MediaSource {
    public final com.google.android.exoplayer2.MediaItem item;
    public final com.google.android.exoplayer2.ext.ima.ImaAdsLoader adsLoader;
    public final com.google.android.exoplayer2.ui.AdViewProvider adViewProvider;

    public MediaSource(com.google.android.exoplayer2.MediaItem item, com.google.android.exoplayer2.ext.ima.ImaAdsLoader adsLoader, com.google.android.exoplayer2.ui.AdViewProvider adViewProvider) {
        this.item = item;
        this.adsLoader = adsLoader;
        this.adViewProvider = adViewProvider;
    }
}
