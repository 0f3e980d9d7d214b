// Stand-in for ExoPlayer 2.14 Player and Player.EventListener (obfuscated g1.c1_2).
package g1;

import java.util.List;

public interface c1_2 {
    long O();

    m1_2 F();

    int s();

    boolean n();

    int c();

    interface c_2 {
        default void X(m1_2 timeline, int reason) {}
        default void T(m1_2 timeline, Object manifest, int reason) {}
        default void Z(n0_2 mediaItem, int reason) {}
        default void Y(i2.k0_2 trackGroups, x2.i_2 trackSelections) {}
        default void m(List metadata) {}
        default void U(a1_2 mediaMetadata) {}
        default void w(q0 playbackParameters) {}
        default void s(boolean isLoading) {}
        default void P(boolean isLoading) {}
        default void V(b_2 availableCommands) {}
        default void d(boolean playWhenReady, int playbackState) {}
        default void c(int playbackState) {}
        default void I(boolean playWhenReady, int reason) {}
        default void q(int suppressionReason) {}
        default void e(boolean isPlaying) {}
        default void H(int repeatMode) {}
        default void m0(boolean shuffleModeEnabled) {}
        default void t(o_2 error) {}
        default void f(int reason) {}
        default void n(f oldPosition, f newPosition, int reason) {}
        default void v() {}
        default void g(c1_2 player, d_2 events) {}
    }

    /** Commands */
    final class b_2 {
    }

    /** Events */
    final class d_2 {
    }

    /** PositionInfo */
    final class f {
        public final long positionMs;

        public f(long positionMs) {
            this.positionMs = positionMs;
        }
    }
}
