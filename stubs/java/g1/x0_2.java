// Stand-in for ExoPlayer 2.14 MediaSourceList (obfuscated g1.x0_2): only its MediaSourceHolder.
package g1;

public class x0_2 {
    /** MediaSourceHolder */
    public static final class c_2 {
        public final i2.MaskingMediaSource a;
        public final Object b = new Object();

        public c_2(i2.p_2 source, boolean useLazyPreparation) {
            a = new i2.MaskingMediaSource(source);
        }
    }
}
