// Stand-in for ExoPlayer 2.14 ExoPlaybackException (obfuscated g1.o_2).
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
