// Stand-in for ExoPlayer 2.14 MediaPeriodId: the uid of the playing period.
package com.google.android.exoplayer2.source;

public class MediaPeriodId {
    public final Object periodUid;

    public MediaPeriodId(Object uid) {
        periodUid = uid;
    }
}
