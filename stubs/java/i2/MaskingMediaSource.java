// Stand-in for ExoPlayer 2.14 MaskingMediaSource: wraps a source with a one-window placeholder timeline.
package i2;

public class MaskingMediaSource {
    public final p_2 source;
    public final g1.m1_2 n = new g1.m1_2() {
        @Override
        public int getWindowCount() {
            return 1;
        }
    };

    public MaskingMediaSource(p_2 source) {
        this.source = source;
    }
}
