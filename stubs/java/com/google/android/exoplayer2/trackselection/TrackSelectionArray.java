// Stand-in for ExoPlayer 2.14 TrackSelectionArray.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}
