// Stand-in for ExoPlayer 2.14 ExoPlayerImpl (obfuscated g1.d0_2): playlist, states and queued listener events; decodes nothing.
package g1;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class d0_2 {
    /** MediaSourceHolderSnapshot */
    public static final class a_2 {
        public final Object a;
        public final m1_2 b;

        public a_2(Object uid, m1_2 timeline) {
            a = uid;
            b = timeline;
        }
    }

    static final Object NO_UID = new Object();

    public final List<a_2> l = new ArrayList<>();
    public boolean m = true;
    public boolean t;
    public int u;
    public i2.e0_2 y = new i2.e0_2(0);
    public volatile z0_2 B = new z0_2(m1_2.EMPTY, new i2.MediaPeriodId(NO_UID), 1);
    public final g0_2 h = new g0_2(this);
    public final Looper p = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();

    final x2.g_2 trackSelector;
    final Handler handler = new Handler(p);
    final CopyOnWriteArrayList<c1_2.c_2> listeners = new CopyOnWriteArrayList<>();
    final ArrayDeque<Runnable> events = new ArrayDeque<>();
    boolean flushing;
    boolean released;
    volatile boolean playWhenReady;
    long positionMs;
    long clockStartMs;
    int readyGeneration;

    d0_2(x2.g_2 trackSelector) {
        this.trackSelector = trackSelector;
    }

    void addListener(c1_2.c_2 listener) {
        if (!released) {
            listeners.add(listener);
        }
    }

    /** Queues the event for every listener; events raised while delivering wait until the current one is done. */
    void send(Consumer<c1_2.c_2> event) {
        for (c1_2.c_2 listener : listeners) {
            events.add(() -> {
                if (listeners.contains(listener)) {
                    event.accept(listener);
                }
            });
        }
        if (flushing) {
            return;
        }
        flushing = true;
        try {
            Runnable next;
            while ((next = events.poll()) != null) {
                next.run();
            }
        } finally {
            flushing = false;
            events.clear();
        }
    }

    boolean isPlaying() {
        return playWhenReady && B.e == 3;
    }

    /** getCurrentPosition: the position advances with the clock while playing. */
    public synchronized long O() {
        return positionMs + (isPlaying() ? SystemClock.uptimeMillis() - clockStartMs : 0);
    }

    synchronized void setPosition(long ms) {
        positionMs = ms;
        clockStartMs = SystemClock.uptimeMillis();
    }

    /** getCurrentWindowIndex: the playlist holds one item. */
    public int R() {
        return 0;
    }

    /** removeMediaSourceHolders */
    public void X(int fromIndex, int toIndexExclusive) {
        l.subList(fromIndex, toIndexExclusive).clear();
        y = new i2.e0_2(l.size());
    }

    /** maskTimelineAndPosition */
    public z0_2 V(z0_2 info, m1_2 timeline, Pair<Object, Long> periodPosition) {
        return new z0_2(timeline, new i2.MediaPeriodId(periodPosition.first), info.e);
    }

    /** getPeriodPositionOrMaskWindowPosition */
    public Pair<Object, Long> S(m1_2 timeline, int windowIndex, long windowPositionMs) {
        Object uid = windowIndex < 0 || !(timeline instanceof e1_2) ? NO_UID : ((e1_2) timeline).uids.get(windowIndex);
        return Pair.create(uid, windowPositionMs);
    }

    /** getCurrentPositionUsInternal */
    public long Q(z0_2 info) {
        return g_2.a(O());
    }

    /** updatePlaybackInfo: stores the new info and tells the listeners what changed. */
    public void b0(z0_2 info, int timelineReason, int playWhenReadyReason, boolean seekProcessed,
            boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartUs,
            int mediaItemTransitionReason) {
        z0_2 old = B;
        boolean wasPlaying = isPlaying();
        setPosition(O());
        B = info;
        boolean pwr = playWhenReady;
        boolean playing = isPlaying();
        if (old.a != info.a) {
            send(listener -> listener.X(info.a, timelineReason));
        }
        if (positionDiscontinuity) {
            send(listener -> listener.f(discontinuityReason));
            send(listener -> listener.n(new c1_2.f(O()), new c1_2.f(O()), discontinuityReason));
        }
        if (old.e != info.e) {
            send(listener -> listener.d(pwr, info.e));
            send(listener -> listener.c(info.e));
        }
        if (wasPlaying != playing) {
            send(listener -> listener.e(playing));
        }
        if (seekProcessed) {
            send(c1_2.c_2::v);
        }
    }

    void setState(int state) {
        b0(B.f(state), 0, 0, false, false, 0, 0, -1);
    }

    void setPlayWhenReady(boolean pwr) {
        if (released || pwr == playWhenReady) {
            return;
        }
        boolean wasPlaying = isPlaying();
        setPosition(O());
        playWhenReady = pwr;
        int state = B.e;
        boolean playing = isPlaying();
        send(listener -> listener.d(pwr, state));
        send(listener -> listener.I(pwr, 1));
        if (wasPlaying != playing) {
            send(listener -> listener.e(playing));
        }
    }

    void seekTo(int windowIndex, long ms) {
        if (released) {
            return;
        }
        if (windowIndex < 0 || (!B.a.q() && windowIndex >= B.a.getWindowCount())) {
            throw new l0(B.a, windowIndex, ms);
        }
        setPosition(ms);
        send(listener -> listener.f(1));
        send(listener -> listener.n(new c1_2.f(ms), new c1_2.f(ms), 1));
        send(c1_2.c_2::v);
    }

    /** A new playlist arrived at the internal player: start from its position, forget a pending ready. */
    void sourcesSet(long startPositionUs) {
        readyGeneration++;
        setPosition(startPositionUs == -9223372036854775807L ? 0 : startPositionUs / 1000);
    }

    /** prepare: an idle player with media buffers; a buffering player becomes ready on the next loop. */
    void prepare() {
        if (released) {
            return;
        }
        if (B.e == 1 && h.mediaItem() != null) {
            setState(2);
        }
        if (B.e == 2) {
            int generation = ++readyGeneration;
            handler.post(() -> ready(generation));
        }
    }

    void ready(int generation) {
        if (released || generation != readyGeneration || B.e != 2) {
            return;
        }
        n0_2 item = h.mediaItem();
        i2.j0_2[] text = new i2.j0_2[item.subtitles.size()];
        for (int i = 0; i < text.length; i++) {
            text[i] = new i2.j0_2(new Format(item.subtitles.get(i).mimeType));
        }
        trackSelector.b = new x2.g_2.a_2(new i2.k0_2(), new i2.k0_2(), new i2.k0_2(text));
        send(listener -> listener.Y(trackSelector.b.c[2], new x2.i_2()));
        setState(3);
    }

    void end() {
        readyGeneration++;
        setState(4);
    }

    void fail(o_2 error) {
        readyGeneration++;
        send(listener -> listener.t(error));
        setState(1);
    }

    void release() {
        setPosition(O());
        released = true;
        readyGeneration++;
        listeners.clear();
        events.clear();
        B = B.f(1);
    }
}
