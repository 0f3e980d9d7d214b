// Stand-in for ExoPlayer 2.14 MediaMetadata (obfuscated g1.a1_2).
package com.google.android.exoplayer2;

public class MediaMetadata {
}
