// Stand-in for ExoPlayer 2.14 MediaMetadata (obfuscated g1.a1_2).
package g1;

public class a1_2 {
}
