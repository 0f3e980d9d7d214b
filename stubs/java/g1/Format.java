// Stand-in for ExoPlayer 2.14 Format: only the sample MIME type.
package g1;

public class Format {
    public final String m;

    public Format(String sampleMimeType) {
        m = sampleMimeType;
    }
}
