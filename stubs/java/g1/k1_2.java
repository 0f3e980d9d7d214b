// Stand-in for ExoPlayer 2.14 SimpleExoPlayer (obfuscated g1.k1_2): delegates to the ExoPlayerImpl stand-in; decodes nothing.
package g1;

public class k1_2 implements c1_2 {
    public final d0_2 d;

    public k1_2(x2.g_2 trackSelector) {
        d = new d0_2(trackSelector);
    }

    /** addListener */
    public void C(c1_2.c_2 listener) {
        d.addListener(listener);
    }

    /** release */
    public void U() {
        d.release();
    }

    /** seekTo */
    public void j(int windowIndex, long positionMs) {
        d.seekTo(windowIndex, positionMs);
    }

    /** getCurrentWindowIndex */
    public int J() {
        return d.R();
    }

    /** setPlayWhenReady */
    public void b(boolean playWhenReady) {
        d.setPlayWhenReady(playWhenReady);
    }

    /** verifyApplicationThread */
    public void c0() {
    }

    /** prepare */
    public void d() {
        d.prepare();
    }

    @Override
    public long O() {
        return d.O();
    }

    @Override
    public m1_2 F() {
        return d.B.a;
    }

    @Override
    public int s() {
        return d.R();
    }

    @Override
    public boolean n() {
        return d.playWhenReady;
    }

    @Override
    public int c() {
        return d.B.e;
    }

    // Test hooks: the media item set last, the end of the media, a playback error, the position.
    public n0_2 getMediaItem() {
        return d.h.mediaItem();
    }

    public void end() {
        d.end();
    }

    public void fail(o_2 error) {
        d.fail(error);
    }

    public void setPosition(long positionMs) {
        d.setPosition(positionMs);
    }
}
