// Stand-in for ExoPlayer 2.14 HandlerWrapper (obfuscated a3.k_2).
package com.google.android.exoplayer2.util;

public interface HandlerWrapper {
}
