// Stand-in for ExoPlayer 2.14 PlaybackParameters (obfuscated g1.q0).
package g1;

public class q0 {
}
