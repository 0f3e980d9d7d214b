// Stand-in for ExoPlayer 2.14 DefaultExtractorsFactory (obfuscated n1.f).
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
