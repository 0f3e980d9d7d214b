// Stand-in for the media player library's FlagSet (type only).
package com.google.android.exoplayer2.util;

public final class ExoFlags {
}
