// Stand-in for ExoPlayer 2.14 DefaultMediaSourceFactory (obfuscated i2.g_2): records the media item, no loading.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public class DefaultMediaSourceFactory {
    /** AdsLoaderProvider: gives the ads loader for an item's ad tag. */
    public interface AdsLoaderProvider {
        com.google.android.exoplayer2.ext.ima.ImaAdsLoader getAdsLoader(Uri adTagUri);
    }

    public final com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory;
    public final com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory;
    public AdsLoaderProvider adsLoaderProvider;
    public com.google.android.exoplayer2.ui.AdViewProvider adViewProvider;

    public DefaultMediaSourceFactory(com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory, com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
    }

    /** createMediaSource */
    public MediaSource createMediaSource(com.google.android.exoplayer2.MediaItem item) {
        com.google.android.exoplayer2.ext.ima.ImaAdsLoader adsLoader = item.adTagUri != null && adsLoaderProvider != null ? adsLoaderProvider.getAdsLoader(item.adTagUri) : null;
        return new MediaSource(item, adsLoader, adsLoader != null ? adViewProvider : null);
    }
}
