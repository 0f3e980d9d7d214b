package app.adapter;

import android.net.Uri;

import app.task.Listener;
import app.task.ThrowingFunction;

import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;

/**
 * Kind 7 provides the ImaAdsLoader owner for any ad tag. Kind 11 hands a received exception
 * to the Listener owner.
 */
public final class ProviderAdapter implements DefaultMediaSourceFactory.AdsLoaderProvider, ThrowingFunction {
    public final Object owner;
    public final int kind;

    public ProviderAdapter(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final ImaAdsLoader getAdsLoader(Uri adTagUri) {
        return (ImaAdsLoader) this.owner;
    }

    @Override
    public final Object apply(Object error) {
        ((Listener) this.owner).accept(error);
        return null;
    }
}
