/*
 * Turns one object into several small callbacks, picked by the interface method called and, for
 * run(), by kind. It starts a playback pinger once token info arrives, replays listener events
 * with the collector's event times, gathers "video" elements into a list, defers a call to another
 * function, and reads one child element of a video entry or of the channel settings. owner and
 * payload are untyped and cast inside each method, so each creator must pair them with the method
 * that will be called; a wrong pairing fails with ClassCastException at call time.
 */
package app.xml.handlers;

import android.util.Log;

import app.api.ChannelClient;
import app.api.TokenInfo;
import app.api.VideoMetadata;
import app.media.Channel;
import app.task.Computation;
import app.task.ThrowingFunction;
import app.ui.MultiTaskCallback;
import app.ui.PlaybackPinger;
import app.ui.PlatformXmlParser;
import app.ui.VideoLoadHandler;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ExoFlags;
import com.google.android.exoplayer2.util.ListenerSet;

import com.welvinia.channelapp.VideoEntry;
import com.welvinia.channelapp.VideoPlayerActivity;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Each interface method reads owner and payload as different types, so one instance serves exactly
 * one of these roles.
 */
public final class XmlFieldHandler implements ListenerSet.IterationFinishedEvent, ThrowingFunction, Computation, PlatformXmlParser.ElementParser, PlatformXmlParser.ElementAction {
    /**
     * Read only by run(): 5 selects the video entry branch and every other value selects the
     * settings branch; the other methods ignore it.
     */
    public final int kind;
    /**
     * Cast by each method to what it needs: the player activity, the analytics collector, the
     * channel client, a function to call, or the XML parser.
     */
    public final Object owner;
    public final Object payload;

    /**
     * Arguments come in the order owner, payload, kind, while the fields are assigned kind first;
     * the order has no effect.
     */
    public XmlFieldHandler(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public Object apply(Object result) {
        VideoPlayerActivity activity = (VideoPlayerActivity) this.owner;
        String endpoint = (String) this.payload;
        TokenInfo tokenInfo = (TokenInfo) result;
        // Fails with NullPointerException before any URL is built if no activity was supplied.
        Objects.requireNonNull(activity);
        try {
            // The pinger is built only for what its constructor starts; no reference to it is kept
            // here.
            new PlaybackPinger(new URL(endpoint), activity.player, activity.video, tokenInfo != null && tokenInfo.subscribed);
        } catch (MalformedURLException unused) {
            // A bad endpoint is only logged, so playback continues without pings; apply returns
            // null in both outcomes.
            Log.e("analytics", "Malformed analytics endpoint URL: " + endpoint);
        }
        return null;
    }

    @Override
    public void invoke(Object listener, ExoFlags flags) {
        // The Events object is built from the collector's eventTimes as they stand when the
        // listener is invoked, not when this handler was created.
        AnalyticsCollector viewContext = (AnalyticsCollector) this.owner;
        Channel channel = (Channel) this.payload;
        ((AnalyticsListener) listener).onEvents(channel, new AnalyticsListener.Events(flags, viewContext.eventTimes));
    }

    @Override
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        ChannelClient client = (ChannelClient) this.owner;
        ArrayList items = (ArrayList) this.payload;
        Objects.requireNonNull(client);
        if ("video".equals(parser.getName())) {
            // Entries are appended in document order, so the list keeps the feed's ordering.
            items.add(client.parseVideoEntry(parser));
        }
    }

    @Override
    public Object compute() throws IOException, JSONException, XmlPullParserException {
        return ((ThrowingFunction) this.owner).apply(this.payload);
    }

    // Kind 5 reads one field of a video entry; any other kind reads one field of the channel configuration.
    @Override
    public void run() throws IOException, XmlPullParserException {
        switch (this.kind) {
            case 5:
                XmlPullParser parser = (XmlPullParser) this.owner;
                VideoEntry.VideoEntryBuilder builder = (VideoEntry.VideoEntryBuilder) this.payload;
                // run() expects the parser to sit on a child's start tag, and each case reads,
                // loops over or skips that element so the next child starts cleanly.
                String name = parser.getName();
                Objects.requireNonNull(name);
                switch (name) {
                    case "length":
                        // parseInt is not guarded, so text "90" gives 90 while "1.5" or empty text
                        // throws NumberFormatException out of run().
                        builder.entry.lengthSeconds = Integer.parseInt(PlatformXmlParser.readElementText(parser));
                        return;
                    case "live":
                        builder.entry.live = PlatformXmlParser.readBoolean(parser);
                        return;
                    case "type":
                        // Only the exact text "audio" marks the entry audio-only; "Audio" or
                        // "video" both leave it false.
                        builder.entry.audioOnly = "audio".equals(PlatformXmlParser.readElementText(parser));
                        return;
                    case "image":
                        builder.entry.imageUrl = PlatformXmlParser.readElementText(parser);
                        return;
                    case "subtitle":
                        builder.entry.subtitle = PlatformXmlParser.readElementText(parser);
                        return;
                    case "title":
                        builder.entry.title = PlatformXmlParser.readElementText(parser);
                        return;
                    case "description":
                        builder.entry.description = PlatformXmlParser.readElementText(parser);
                        return;
                    case "fhdimage":
                        builder.entry.fullHdImageUrl = PlatformXmlParser.readElementText(parser);
                        return;
                    case "freebehavior":
                        // The element text is used as the key into ChannelClient.accessLevels, so
                        // the stored level depends wholly on that table's spelling of each key.
                        builder.entry.freeAvailability = ChannelClient.accessLevels.get(PlatformXmlParser.readElementText(parser));
                        return;
                    case "subscriberbehavior":
                        builder.entry.subscriberAvailability = ChannelClient.accessLevels.get(PlatformXmlParser.readElementText(parser));
                        return;
                    case "adcuepoints":
                        builder.entry.adCuePoints = PlatformXmlParser.readElementText(parser);
                        return;
                    case "liveplayoutscheduleitemid":
                        // Same unguarded parsing as length, but into a long, so ids beyond the int
                        // range still fit.
                        builder.entry.liveScheduleId = Long.parseLong(PlatformXmlParser.readElementText(parser));
                        return;
                    case "nowplaying":
                        builder.entry.nowPlaying = PlatformXmlParser.readBoolean(parser);
                        return;
                    case "trailer":
                        VideoEntry.VideoEntryBuilder trailerBuilder = new VideoEntry.VideoEntryBuilder();
                        trailerBuilder.entry.id = parser.getAttributeValue(null, "id");
                        // The id attribute is read before forEachChild because attributes are only
                        // available while the parser sits on the start tag. The trailer gets its
                        // own builder so its children cannot overwrite fields of the outer
                        // entry.
                        PlatformXmlParser.forEachChild(parser, "trailer", new VideoLoadHandler(parser, trailerBuilder, 2));
                        // The trailer is stored only after all its children are read, as a new
                        // VideoEntry built from the separate trailer builder.
                        builder.entry.trailer = new VideoEntry(trailerBuilder.entry);
                        return;
                    case "subtitletracks":
                        // Track children are handed to a kind-7 callback together with the outer
                        // builder, so tracks are added to this same entry.
                        PlatformXmlParser.forEachChild(parser, "subtitletracks", new MultiTaskCallback(parser, builder, 7));
                        return;
                    default:
                        // Unknown tags are skipped whole, nested content included, so new elements
                        // in the feed do not break parsing.
                        PlatformXmlParser.skipElement(parser);
                        return;
                }

            default:
                // Same parser-on-start-tag contract as the video branch, but filling the channel
                // settings held by the config holder.
                XmlPullParser settingsParser = (XmlPullParser) this.owner;
                VideoMetadata.ConfigHolder configHolder = (VideoMetadata.ConfigHolder) this.payload;
                String settingName = settingsParser.getName();
                Objects.requireNonNull(settingName);
                switch (settingName) {
                    case "analyticsendpoint":
                        configHolder.settings.analyticsEndpoint = PlatformXmlParser.readElementText(settingsParser);
                        return;
                    case "disqusshortname":
                        configHolder.settings.disqusShortName = PlatformXmlParser.readElementText(settingsParser);
                        return;
                    case "showvideoviews":
                        configHolder.settings.showVideoViews = PlatformXmlParser.readBoolean(settingsParser);
                        return;
                    case "donatebuttontext":
                        configHolder.settings.donateButtonText = PlatformXmlParser.readElementText(settingsParser);
                        return;
                    case "showvideodate":
                        configHolder.settings.showVideoDate = PlatformXmlParser.readBoolean(settingsParser);
                        return;
                    case "webtv":
                        // The domain comes from an attribute, which is null when absent, and the
                        // element is then skipped to move past its end tag.
                        configHolder.settings.webTvDomain = settingsParser.getAttributeValue(null, "domain");
                        PlatformXmlParser.skipElement(settingsParser);
                        return;
                    case "allowdonations":
                        configHolder.settings.allowDonations = PlatformXmlParser.readBoolean(settingsParser);
                        return;
                    case "about":
                        // Labels go into a fresh holder through a kind-8 callback and are wrapped
                        // once the whole about element has been read.
                        VideoMetadata.Labels.LabelsHolder labelsHolder = new VideoMetadata.Labels.LabelsHolder();
                        PlatformXmlParser.forEachChild(settingsParser, "about", new MultiTaskCallback(settingsParser, labelsHolder, 8));
                        configHolder.settings.about = new VideoMetadata.Labels(labelsHolder.labels);
                        return;
                    case "inchannelupgrade":
                        // Like webtv, the value is an attribute, so the element's body is skipped
                        // after reading it.
                        configHolder.settings.inChannelUpgradeId = settingsParser.getAttributeValue(null, "id");
                        PlatformXmlParser.skipElement(settingsParser);
                        return;
                    case "hastermsofuse":
                        configHolder.settings.hasTermsOfUse = PlatformXmlParser.readBoolean(settingsParser);
                        return;
                    // Matching is case-sensitive: only this camel-case spelling matches, so
                    // "hassubscriptions" would fall to default and be skipped.
                    case "hasSubscriptions":
                        configHolder.settings.hasSubscriptions = PlatformXmlParser.readBoolean(settingsParser);
                        return;
                    case "apistorebaseurl":
                        configHolder.settings.apiStoreBaseUrl = PlatformXmlParser.readElementText(settingsParser);
                        return;
                    case "stripekey":
                        configHolder.settings.stripeKey = PlatformXmlParser.readElementText(settingsParser);
                        return;
                    case "hasprivacypolicy":
                        configHolder.settings.hasPrivacyPolicy = PlatformXmlParser.readBoolean(settingsParser);
                        return;
                    case "apiottbaseurl":
                        configHolder.settings.apiOttBaseUrl = PlatformXmlParser.readElementText(settingsParser);
                        return;
                    // Same case rule as hasSubscriptions; "searchenabled" would be skipped and the
                    // setting left unchanged.
                    case "searchEnabled":
                        configHolder.settings.searchEnabled = PlatformXmlParser.readBoolean(settingsParser);
                        return;
                    case "changeplaybackrate":
                        configHolder.settings.changePlaybackRate = PlatformXmlParser.readBoolean(settingsParser);
                        return;
                    case "donateterms":
                        configHolder.settings.donateTerms = PlatformXmlParser.readElementText(settingsParser);
                        return;
                    case "apiauthbaseurl":
                        configHolder.settings.apiAuthBaseUrl = PlatformXmlParser.readElementText(settingsParser);
                        return;
                    case "vasturl":
                        // Read with readText instead of readElementText, unlike the other text
                        // settings here.
                        configHolder.settings.vastUrl = PlatformXmlParser.readText(settingsParser);
                        return;
                    case "donatemessage":
                        configHolder.settings.donateMessage = PlatformXmlParser.readElementText(settingsParser);
                        return;
                    default:
                        // Unrecognised settings are skipped so the remaining siblings still get
                        // read.
                        PlatformXmlParser.skipElement(settingsParser);
                        return;
                }
        }
    }
}
