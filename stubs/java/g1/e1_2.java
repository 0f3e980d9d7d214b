// Stand-in for ExoPlayer 2.14 PlaylistTimeline (obfuscated g1.e1_2): one window per playlist item.
package g1;

import java.util.ArrayList;
import java.util.List;

public class e1_2 extends m1_2 {
    public final int e;
    final List<Object> uids = new ArrayList<>();

    public e1_2(List<d0_2.a_2> holders, i2.e0_2 shuffleOrder) {
        int windows = 0;
        for (d0_2.a_2 holder : holders) {
            for (int i = 0; i < holder.b.getWindowCount(); i++) {
                uids.add(holder.a);
            }
            windows += holder.b.getWindowCount();
        }
        e = windows;
    }

    @Override
    public int getWindowCount() {
        return e;
    }

    /** getFirstWindowIndex */
    public int a(boolean shuffleModeEnabled) {
        return e == 0 ? -1 : 0;
    }
}
