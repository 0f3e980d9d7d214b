// Stand-in for ExoPlayer 2.14 TrackSelectionArray (obfuscated x2.i_2).
package x2;

public class i_2 {
}
