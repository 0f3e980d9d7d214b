// Stand-in for ExoPlayer 2.14 PlaybackParameters (obfuscated g1.q0).
package com.google.android.exoplayer2;

public class PlaybackParameters {
}
