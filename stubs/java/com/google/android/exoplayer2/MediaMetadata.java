// Stand-in for ExoPlayer 2.14 MediaMetadata.
package com.google.android.exoplayer2;

public class MediaMetadata {
}
