// Stand-in for the ExoPlayer 2.14 IMA extension's ImaAdsLoader (obfuscated m1.b_2): no IMA, it keeps its player.
package m1;

import android.content.Context;

public class b_2 {
    /** DefaultImaFactory */
    public static final class b_3 {
        public b_3(Object unused) {
        }
    }

    public final c_2.a_2 configuration;
    public g1.c1_2 j;
    public boolean i;

    public b_2(Context context, c_2.a_2 configuration, b_3 imaFactory, Object unused) {
        this.configuration = configuration;
    }
}
