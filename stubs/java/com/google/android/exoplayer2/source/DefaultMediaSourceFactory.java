// Stand-in for ExoPlayer 2.14 DefaultMediaSourceFactory: records the media item, no loading.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class DefaultMediaSourceFactory {
    /** Gives the ads loader for an item's ad tag. */
    public interface AdsLoaderProvider {
        ImaAdsLoader getAdsLoader(Uri adTagUri);
    }

    public final DefaultDataSourceFactory dataSourceFactory;
    public final DefaultExtractorsFactory extractorsFactory;
    public AdsLoaderProvider adsLoaderProvider;
    public AdViewProvider adViewProvider;

    public DefaultMediaSourceFactory(DefaultDataSourceFactory dataSourceFactory, DefaultExtractorsFactory extractorsFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
    }

    public MediaSource createMediaSource(MediaItem item) {
        // Builds no real source; ExoPlayer would wrap it in an AdsMediaSource when an ads loader
        // is found.
        ImaAdsLoader adsLoader = item.adTagUri != null && adsLoaderProvider != null ? adsLoaderProvider.getAdsLoader(item.adTagUri) : null;
        return new MediaSource(item, adsLoader, adsLoader != null ? adViewProvider : null);
    }
}
