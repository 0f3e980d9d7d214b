// Stand-in for ExoPlayer 2.14 TrackSelectionArray (obfuscated x2.i_2).
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}
