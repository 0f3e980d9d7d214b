// Stand-in for ExoPlayer 2.14 MediaSource: holds the media item and its ads loader.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ui.AdViewProvider;

public class MediaSource {
    public final MediaItem item;
    public final ImaAdsLoader adsLoader;
    public final AdViewProvider adViewProvider;

    public MediaSource(MediaItem item, ImaAdsLoader adsLoader, AdViewProvider adViewProvider) {
        this.item = item;
        this.adsLoader = adsLoader;
        this.adViewProvider = adViewProvider;
    }
}
