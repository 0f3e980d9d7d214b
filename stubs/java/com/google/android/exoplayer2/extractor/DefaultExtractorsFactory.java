// Stand-in for ExoPlayer 2.14 DefaultExtractorsFactory.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
