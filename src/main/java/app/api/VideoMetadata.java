/*
 * Mutable bag of channel settings, mostly flags, URLs and display strings. The no-arg constructor
 * sets nothing, so the strings and about start null and the flags start false. The copy
 * constructor is shallow, and two small holder classes each own one fresh instance behind a final
 * field.
 */
package app.api;

public class VideoMetadata {
    public boolean hasSubscriptions;
    public String inChannelUpgradeId;
    public String webTvDomain;
    public String vastUrl;
    public Labels about;
    public boolean hasPrivacyPolicy;
    public boolean hasTermsOfUse;
    public boolean searchEnabled;
    public boolean showVideoViews;
    public boolean showVideoDate;
    public String disqusShortName;
    public boolean changePlaybackRate;
    public String analyticsEndpoint;
    public String apiOttBaseUrl;
    public String apiAuthBaseUrl;
    public String apiStoreBaseUrl;
    public boolean allowDonations;
    public String donateButtonText;
    public String donateMessage;
    public String donateTerms;
    public String stripeKey;

    public VideoMetadata() {
    }

    /**
     * Copies every field, but the copy and the source still share one Labels object, so a change
     * to one's about shows in both.
     */
    public VideoMetadata(VideoMetadata other) {
        this.hasSubscriptions = other.hasSubscriptions;
        this.inChannelUpgradeId = other.inChannelUpgradeId;
        this.webTvDomain = other.webTvDomain;
        this.vastUrl = other.vastUrl;
        this.about = other.about;
        this.hasPrivacyPolicy = other.hasPrivacyPolicy;
        this.hasTermsOfUse = other.hasTermsOfUse;
        this.searchEnabled = other.searchEnabled;
        this.showVideoViews = other.showVideoViews;
        this.showVideoDate = other.showVideoDate;
        this.disqusShortName = other.disqusShortName;
        this.changePlaybackRate = other.changePlaybackRate;
        this.analyticsEndpoint = other.analyticsEndpoint;
        this.apiOttBaseUrl = other.apiOttBaseUrl;
        this.apiAuthBaseUrl = other.apiAuthBaseUrl;
        this.apiStoreBaseUrl = other.apiStoreBaseUrl;
        this.allowDonations = other.allowDonations;
        this.donateButtonText = other.donateButtonText;
        this.donateMessage = other.donateMessage;
        this.donateTerms = other.donateTerms;
        this.stripeKey = other.stripeKey;
    }

    /**
     * Only the reference is final, so the settings fields can still be assigned, and each holder
     * starts with its own empty instance.
     */
    public static class ConfigHolder {
        public final VideoMetadata settings = new VideoMetadata();
    }

    /**
     * Five strings for the about field, all null until set; the copy constructor copies each
     * reference.
     */
    public static class Labels {
        public String imageUrl;
        public String title;
        public String subtitle;
        public String description;
        public String build;

        public Labels() {
        }

        public Labels(Labels other) {
            this.imageUrl = other.imageUrl;
            this.title = other.title;
            this.subtitle = other.subtitle;
            this.description = other.description;
            this.build = other.build;
        }

        /**
         * Gives a fresh, empty Labels behind a final reference, the same pattern ConfigHolder uses
         * for settings.
         */
        public static class LabelsHolder {
            public final Labels labels = new Labels();
        }
    }
}
