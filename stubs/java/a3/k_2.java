// Stand-in for ExoPlayer 2.14 HandlerWrapper (obfuscated a3.k_2).
package a3;

public interface k_2 {
}
