// Stand-in for ExoPlayer 2.14 HandlerWrapper.
package com.google.android.exoplayer2.util;

public interface HandlerWrapper {
}
