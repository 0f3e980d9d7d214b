// Stand-in for ExoPlayer 2.14 Timeline: window count and periods starting at 0.
package com.google.android.exoplayer2;

public abstract class Timeline {
    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }
    };

    public static final class Period {
        public long getPositionInWindowMs() {
            return 0;
        }
    }

    public abstract int getWindowCount();

    public boolean isEmpty() {
        return getWindowCount() == 0;
    }

    /**
     * Returns the period unfilled, so its window position always reads 0.
     */
    public Period getPeriod(int periodIndex, Period period) {
        return period;
    }
}
