/*
 * Plain mutable holders for a video's id, bookmark, watched flag, optional pre- and post-roll ad
 * breaks and stream list, filled from JSON by ChannelClient's static helpers. Each copy
 * constructor copies references, so a copy shares its lists and AdBreak objects with the source.
 */
package app.api;

import java.util.List;

public class Video {
    public String videoId;
    public int bookmark;
    public boolean watched;
    public AdBreak preroll;
    public AdBreak postroll;
    public List<Stream> streams;

    public Video() {
    }

    public Video(Video other) {
        this.videoId = other.videoId;
        this.bookmark = other.bookmark;
        this.watched = other.watched;
        this.preroll = other.preroll;
        this.postroll = other.postroll;
        this.streams = other.streams;
    }

    /**
     * An ad break carries its own streams, so parseAdBreak reuses parseStreams to read them.
     */
    public static class AdBreak {
        public String id;
        public List<Stream> streams;
        public String text;
        public int length;
        public boolean skip;
        public String link;

        public AdBreak() {
        }

        public AdBreak(AdBreak other) {
            this.id = other.id;
            this.streams = other.streams;
            this.text = other.text;
            this.length = other.length;
            this.skip = other.skip;
            this.link = other.link;
        }
    }

    /**
     * width and bitrate default to 0 when the JSON omits them.
     */
    public static class Stream {
        public String url;
        public String format;
        public int width;
        public String quality;
        public int bitrate;

        public Stream() {
        }

        public Stream(Stream other) {
            this.url = other.url;
            this.format = other.format;
            this.width = other.width;
            this.quality = other.quality;
            this.bitrate = other.bitrate;
        }
    }
}
