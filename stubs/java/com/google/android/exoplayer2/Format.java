// Stand-in for ExoPlayer 2.14 Format: only the sample MIME type.
package com.google.android.exoplayer2;

public class Format {
    public final String sampleMimeType;

    public Format(String mimeType) {
        sampleMimeType = mimeType;
    }
}
