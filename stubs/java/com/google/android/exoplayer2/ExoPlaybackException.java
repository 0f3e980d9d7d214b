// Stand-in for ExoPlayer 2.14 ExoPlaybackException.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    /**
     * Carries only a message; ExoPlayer's exception also has an error type and is built by factory
     * methods.
     */
    public ExoPlaybackException(String message) {
        super(message);
    }
}
