// Stand-in for ExoPlayer 2.14 MediaItem: uri, subtitles and ad tag.
package com.google.android.exoplayer2;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class MediaItem {
    public static final class Builder {
        public Uri uri;
        public Uri adTagUri;
        public Object adsId;
        List<Subtitle> subtitles = Collections.emptyList();

        public Builder setSubtitles(List<Subtitle> subtitles) {
            this.subtitles = subtitles;
            return this;
        }

        /**
         * ExoPlayer nests these under playbackProperties, which is null without a uri; this copies
         * them as set.
         */
        public MediaItem build() {
            return new MediaItem(uri, subtitles, adTagUri, adsId);
        }
    }

    public static final class Subtitle {
        public final Uri uri;
        public final String mimeType;
        public final String language;

        public Subtitle(Uri uri, String mimeType, String language) {
            this.uri = uri;
            this.mimeType = mimeType;
            this.language = language;
        }
    }

    public final Uri uri;
    public final List<Subtitle> subtitles;
    public final Uri adTagUri;
    public final Object adsId;

    MediaItem(Uri uri, List<Subtitle> subtitles, Uri adTagUri, Object adsId) {
        this.uri = uri;
        this.subtitles = subtitles;
        this.adTagUri = adTagUri;
        this.adsId = adsId;
    }
}
