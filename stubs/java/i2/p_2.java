// Stand-in for ExoPlayer 2.14 MediaSource (obfuscated i2.p_2): holds the media item and its ads loader.
package i2;

public class p_2 {
    public final g1.n0_2 item;
    public final m1.b_2 adsLoader;
    public final com.google.android.exoplayer2.ui.AdViewProvider adViewProvider;

    public p_2(g1.n0_2 item, m1.b_2 adsLoader, com.google.android.exoplayer2.ui.AdViewProvider adViewProvider) {
        this.item = item;
        this.adsLoader = adsLoader;
        this.adViewProvider = adViewProvider;
    }
}
