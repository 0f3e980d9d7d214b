// Stand-in for ExoPlayer 2.14 IllegalSeekPositionException.
package com.google.android.exoplayer2;

public class IllegalSeekPositionException extends IllegalStateException {
    /**
     * Stores no fields, unlike ExoPlayer.
     */
    public IllegalSeekPositionException(Timeline timeline, int windowIndex, long positionMs) {
        super("Illegal seek to window " + windowIndex + " at " + positionMs);
    }
}
