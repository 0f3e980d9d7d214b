// Stand-in for ExoPlayer 2.14 ExoFlags (type only).
package com.google.android.exoplayer2.util;

public final class ExoFlags {
}
