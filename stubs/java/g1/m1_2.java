// Stand-in for ExoPlayer 2.14 Timeline (obfuscated g1.m1_2): window count and periods starting at 0.
package g1;

public abstract class m1_2 {
    public static final m1_2 EMPTY = new m1_2() {
        @Override
        public int getWindowCount() {
            return 0;
        }
    };

    /** Period */
    public static final class b_2 {
        /** getPositionInWindowMs */
        public long e() {
            return 0;
        }
    }

    public abstract int getWindowCount();

    /** isEmpty */
    public boolean q() {
        return getWindowCount() == 0;
    }

    /** getPeriod */
    public b_2 f(int periodIndex, b_2 period) {
        return period;
    }
}
