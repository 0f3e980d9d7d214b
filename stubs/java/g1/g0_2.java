// Stand-in for ExoPlayer 2.14 ExoPlayerImplInternal (obfuscated g1.g0_2): takes the playlist messages; renders nothing.
package g1;

import android.os.Handler;
import android.os.Message;

import java.util.Collections;
import java.util.List;

public class g0_2 implements Handler.Callback {
    /** MediaSourceListUpdateMessage */
    public static final class a_2 {
        public final List<x0_2.c_2> a;
        public final i2.e0_2 b;
        public final int c;
        public final long d;

        public a_2(List<x0_2.c_2> holders, i2.e0_2 shuffleOrder, int windowIndex, long positionUs, Object unused) {
            a = holders;
            b = shuffleOrder;
            c = windowIndex;
            d = positionUs;
        }
    }

    public final a3.k_2 h = new a3.z_2(this);
    final d0_2 player;
    volatile List<x0_2.c_2> holders = Collections.emptyList();

    g0_2(d0_2 player) {
        this.player = player;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 17) {
            return false;
        }
        a_2 update = (a_2) message.obj;
        holders = update.a;
        player.sourcesSet(update.d);
        return true;
    }

    n0_2 mediaItem() {
        List<x0_2.c_2> current = holders;
        return current.isEmpty() ? null : current.get(0).a.source.item;
    }
}
