// Stand-in for ExoPlayer 2.14 DefaultExtractorsFactory (obfuscated n1.f).
package n1;

public class f {
}
