// Stand-in for ExoPlayer 2.14 MediaPeriodId: the uid of the playing period.
package i2;

public class MediaPeriodId {
    public final Object a;

    public MediaPeriodId(Object periodUid) {
        a = periodUid;
    }
}
