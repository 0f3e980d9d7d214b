// Stand-in for ExoPlayer 2.14 MediaItem (obfuscated g1.n0_2): uri, subtitles and ad tag.
package g1;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class n0_2 {
    /** Builder */
    public static final class c_2 {
        public Uri b;
        public Uri s;
        public Object t;
        List<h_2> subtitles = Collections.emptyList();

        /** setSubtitles */
        public c_2 c(List<h_2> subtitles) {
            this.subtitles = subtitles;
            return this;
        }

        /** build */
        public n0_2 a() {
            return new n0_2(b, subtitles, s, t);
        }
    }

    /** Subtitle */
    public static final class h_2 {
        public final Uri uri;
        public final String mimeType;
        public final String language;

        public h_2(Uri uri, String mimeType, String language) {
            this.uri = uri;
            this.mimeType = mimeType;
            this.language = language;
        }
    }

    public final Uri uri;
    public final List<h_2> subtitles;
    public final Uri adTagUri;
    public final Object adsId;

    n0_2(Uri uri, List<h_2> subtitles, Uri adTagUri, Object adsId) {
        this.uri = uri;
        this.subtitles = subtitles;
        this.adTagUri = adTagUri;
        this.adsId = adsId;
    }
}
