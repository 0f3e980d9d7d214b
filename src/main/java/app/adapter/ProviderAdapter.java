package app.adapter;

import android.net.Uri;

import app.task.Listener;
import app.task.ThrowingFunction;

/**
 * Kind 7 provides the m1.b_2 ads loader owner for any ad tag. Kind 11 hands a received exception
 * to the Listener owner.
 */
public final class ProviderAdapter implements com.google.android.exoplayer2.source.DefaultMediaSourceFactory.AdsLoaderProvider, ThrowingFunction {
    public final Object owner;
    public final int kind;

    public ProviderAdapter(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final com.google.android.exoplayer2.ext.ima.ImaAdsLoader getAdsLoader(Uri adTagUri) {
        return (com.google.android.exoplayer2.ext.ima.ImaAdsLoader) this.owner;
    }

    @Override
    public final Object apply(Object error) {
        ((Listener) this.owner).accept((Exception) error);
        return null;
    }
}
