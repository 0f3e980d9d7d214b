package app.api;

public class VideoMetadata {
    public boolean playable;
    public String title;
    public String subtitle;
    public String thumbnail;
    public Labels labels;
    public boolean favorite;
    public boolean locked;
    public boolean adult;
    public boolean live;
    public boolean hd;
    public String genre;
    public boolean featured;
    public String rating;
    public String director;
    public String cast;
    public String year;
    public boolean free;
    public String copyright;
    public String slug;
    public String sortKey;
    public String parentId;

    public VideoMetadata() {
    }

    public VideoMetadata(VideoMetadata other) {
        this.playable = other.playable;
        this.title = other.title;
        this.subtitle = other.subtitle;
        this.thumbnail = other.thumbnail;
        this.labels = other.labels;
        this.favorite = other.favorite;
        this.locked = other.locked;
        this.adult = other.adult;
        this.live = other.live;
        this.hd = other.hd;
        this.genre = other.genre;
        this.featured = other.featured;
        this.rating = other.rating;
        this.director = other.director;
        this.cast = other.cast;
        this.year = other.year;
        this.free = other.free;
        this.copyright = other.copyright;
        this.slug = other.slug;
        this.sortKey = other.sortKey;
        this.parentId = other.parentId;
    }

    public static class ConfigHolder {
        public final VideoMetadata metadata = new VideoMetadata();
    }

    public static class Labels {
        public String brand;
        public String model;
        public String os;
        public String osVersion;
        public String build;

        public Labels() {
        }

        public Labels(Labels other) {
            this.brand = other.brand;
            this.model = other.model;
            this.os = other.os;
            this.osVersion = other.osVersion;
            this.build = other.build;
        }

        public static class LabelsHolder {
            public final Labels labels = new Labels();
        }
    }
}
