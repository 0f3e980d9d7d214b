// Stand-in for ExoPlayer 2.14 DefaultMediaSourceFactory (obfuscated i2.g_2): records the media item, no loading.
package i2;

import android.net.Uri;

public class g_2 {
    /** AdsLoaderProvider: gives the ads loader for an item's ad tag. */
    public interface a_2 {
        m1.b_2 getAdsLoader(Uri adTagUri);
    }

    public final z2.p_2 dataSourceFactory;
    public final n1.f extractorsFactory;
    public a_2 d;
    public com.google.android.exoplayer2.ui.AdViewProvider e;

    public g_2(z2.p_2 dataSourceFactory, n1.f extractorsFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
    }

    /** createMediaSource */
    public p_2 a(g1.n0_2 item) {
        m1.b_2 adsLoader = item.adTagUri != null && d != null ? d.getAdsLoader(item.adTagUri) : null;
        return new p_2(item, adsLoader, adsLoader != null ? e : null);
    }
}
