// Stand-in for the ExoPlayer 2.14 IMA extension's ImaAdsLoader: no IMA, it keeps its player.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;

import com.google.android.exoplayer2.Player;

public class ImaAdsLoader {
    public static final class DefaultImaFactory {
        public DefaultImaFactory(Object unused) {
        }
    }

    public final ImaUtil.Configuration configuration;
    public Player nextPlayer;
    public boolean wasSetPlayerCalled;

    public ImaAdsLoader(Context context, ImaUtil.Configuration configuration, DefaultImaFactory imaFactory, Object unused) {
        this.configuration = configuration;
    }
}
