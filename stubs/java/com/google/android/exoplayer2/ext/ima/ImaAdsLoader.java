// Stand-in for the ExoPlayer 2.14 IMA extension's ImaAdsLoader (obfuscated m1.b_2): no IMA, it keeps its player.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;

public class ImaAdsLoader {
    /** DefaultImaFactory */
    public static final class DefaultImaFactory {
        public DefaultImaFactory(Object unused) {
        }
    }

    public final ImaUtil.Configuration configuration;
    public com.google.android.exoplayer2.Player nextPlayer;
    public boolean wasSetPlayerCalled;

    public ImaAdsLoader(Context context, ImaUtil.Configuration configuration, DefaultImaFactory imaFactory, Object unused) {
        this.configuration = configuration;
    }
}
