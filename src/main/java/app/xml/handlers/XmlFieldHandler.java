package app.xml.handlers;

import android.util.Log;

import app.api.ChannelClient;
import app.api.TokenInfo;
import app.api.VideoMetadata;
import app.callbacks.EventSink;
import app.callbacks.ViewContext;
import app.events.EventFlags;
import app.events.ListenerRegistry;
import app.media.Channel;
import app.task.Computation;
import app.task.ThrowingFunction;
import app.ui.MultiTaskCallback;
import app.ui.PlaybackPinger;
import app.ui.PlatformXmlParser;
import app.ui.VideoLoadHandler;

import com.welvinia.channelapp.ContentItem;
import com.welvinia.channelapp.VideoEntry;
import com.welvinia.channelapp.VideoPlayerActivity;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Each interface method casts owner and payload to the types it expects, so an instance only works
 * through the interface its owner, payload and kind were built for; any other call throws
 * ClassCastException.
 */
public final class XmlFieldHandler implements ListenerRegistry.BatchEvent, ThrowingFunction, Computation, PlatformXmlParser.ElementParser, PlatformXmlParser.ElementAction {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public XmlFieldHandler(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public Object apply(Object result) {
        VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.owner;
        String str = (String) this.payload;
        TokenInfo tokenInfo = (TokenInfo) result;
        Pattern pattern = VideoPlayerActivity.TAG_PATTERN;
        // Fails before the URL is built if the activity owner is null.
        Objects.requireNonNull(videoPlayerActivity);
        try {
            // A null token counts as not subscribed.
            new PlaybackPinger(new URL(str), videoPlayerActivity.player, videoPlayerActivity.video, tokenInfo != null && tokenInfo.subscribed);
        } catch (MalformedURLException unused) {
            Log.e("analytics", "Malformed analytics endpoint URL: " + str);
        }
        return null;
    }

    @Override
    public void attachTo(Object listener, EventFlags flags) {
        ViewContext viewContext = (ViewContext) this.owner;
        Channel channel = (Channel) this.payload;
        ((EventSink) listener).handleEvents(channel, new EventSink.RenderRequest(flags, viewContext.eventData));
    }

    @Override
    public void parse(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        ChannelClient channelClient = (ChannelClient) this.owner;
        ArrayList arrayList = (ArrayList) this.payload;
        Map<String, ContentItem.Availability> map = ChannelClient.accessLevels;
        // Fails with NullPointerException before the element name is checked if the client owner
        // is null.
        Objects.requireNonNull(channelClient);
        // Only video elements add an entry; any other name leaves the list unchanged.
        if ("video".equals(xmlPullParser.getName())) {
            arrayList.add(channelClient.parseChannel(xmlPullParser));
        }
    }

    @Override
    public Object compute() throws IOException, JSONException, XmlPullParserException {
        // Exceptions thrown by the wrapped function pass through unchanged.
        return ((ThrowingFunction) this.owner).apply(this.payload);
    }

    // Kind 5 reads one field of a video entry; any other kind reads one field of the channel configuration.
    @Override
    public void run() throws IOException, XmlPullParserException {
        switch (this.kind) {
            case 5:
                XmlPullParser xmlPullParser = (XmlPullParser) this.owner;
                VideoEntry.VideoEntryBuilder videoEntryDefaults = (VideoEntry.VideoEntryBuilder) this.payload;
                Map<String, ContentItem.Availability> map = ChannelClient.accessLevels;
                String name = xmlPullParser.getName();
                // getName returns null unless the parser is on a tag, so this fails fast with
                // NullPointerException.
                Objects.requireNonNull(name);
                switch (name) {
                    case "length":
                        // Throws NumberFormatException if the text is empty or not a base-10 int.
                        videoEntryDefaults.empty.sequence = Integer.parseInt(PlatformXmlParser.readElementText(xmlPullParser));
                        return;
                    case "live":
                        videoEntryDefaults.empty.live = PlatformXmlParser.readBoolean(xmlPullParser);
                        return;
                    case "type":
                        // True only when the text is exactly "audio"; any other value, including
                        // different case, gives false.
                        videoEntryDefaults.empty.free = "audio".equals(PlatformXmlParser.readElementText(xmlPullParser));
                        return;
                    case "image":
                        videoEntryDefaults.empty.imageUrl = PlatformXmlParser.readElementText(xmlPullParser);
                        return;
                    case "subtitle":
                        videoEntryDefaults.empty.subtitle = PlatformXmlParser.readElementText(xmlPullParser);
                        return;
                    case "title":
                        videoEntryDefaults.empty.title = PlatformXmlParser.readElementText(xmlPullParser);
                        return;
                    case "description":
                        videoEntryDefaults.empty.description = PlatformXmlParser.readElementText(xmlPullParser);
                        return;
                    case "fhdimage":
                        videoEntryDefaults.empty.url = PlatformXmlParser.readElementText(xmlPullParser);
                        return;
                    case "freebehavior":
                        // Text that is not a key of accessLevels stores null.
                        videoEntryDefaults.empty.defaultAvailability = ChannelClient.accessLevels.get(PlatformXmlParser.readElementText(xmlPullParser));
                        return;
                    case "subscriberbehavior":
                        videoEntryDefaults.empty.adAvailability = ChannelClient.accessLevels.get(PlatformXmlParser.readElementText(xmlPullParser));
                        return;
                    case "adcuepoints":
                        videoEntryDefaults.empty.label = PlatformXmlParser.readElementText(xmlPullParser);
                        return;
                    case "liveplayoutscheduleitemid":
                        // Throws NumberFormatException on text that is not a base-10 long.
                        videoEntryDefaults.empty.durationMs = Long.parseLong(PlatformXmlParser.readElementText(xmlPullParser));
                        return;
                    case "nowplaying":
                        videoEntryDefaults.empty.featured = PlatformXmlParser.readBoolean(xmlPullParser);
                        return;
                    case "trailer":
                        VideoEntry.VideoEntryBuilder videoEntryDefaults2 = new VideoEntry.VideoEntryBuilder();
                        videoEntryDefaults2.empty.id = xmlPullParser.getAttributeValue(null, "id");
                        // The id attribute is read before forEachChild because attributes are only
                        // available while the parser sits on the start tag. The trailer gets its
                        // own defaults holder so its children cannot overwrite fields of the outer
                        // entry.
                        PlatformXmlParser.forEachChild(xmlPullParser, "trailer", new VideoLoadHandler(xmlPullParser, videoEntryDefaults2, 2));
                        videoEntryDefaults.empty.parent = new VideoEntry(videoEntryDefaults2.empty);
                        return;
                    case "subtitletracks":
                        PlatformXmlParser.forEachChild(xmlPullParser, "subtitletracks", new MultiTaskCallback(xmlPullParser, videoEntryDefaults, 7));
                        return;
                    default:
                        // Unknown elements are consumed whole so the enclosing child loop stays on
                        // the next sibling.
                        PlatformXmlParser.skipElement(xmlPullParser);
                        return;
                }

            default:
                XmlPullParser xmlPullParser2 = (XmlPullParser) this.owner;
                VideoMetadata.ConfigHolder configHolder = (VideoMetadata.ConfigHolder) this.payload;
                String name2 = xmlPullParser2.getName();
                // Same guard as the video-entry branch: the parser must be on a tag.
                Objects.requireNonNull(name2);
                // Tag names are matched case-sensitively, so hasSubscriptions and searchEnabled
                // must keep their mixed case.
                switch (name2) {
                    case "analyticsendpoint":
                        configHolder.metadata.rating = PlatformXmlParser.readElementText(xmlPullParser2);
                        return;
                    case "disqusshortname":
                        configHolder.metadata.genre = PlatformXmlParser.readElementText(xmlPullParser2);
                        return;
                    case "showvideoviews":
                        configHolder.metadata.live = PlatformXmlParser.readBoolean(xmlPullParser2);
                        return;
                    case "donatebuttontext":
                        configHolder.metadata.copyright = PlatformXmlParser.readElementText(xmlPullParser2);
                        return;
                    case "showvideodate":
                        configHolder.metadata.hd = PlatformXmlParser.readBoolean(xmlPullParser2);
                        return;
                    case "webtv":
                        // The attribute must be read before skipElement moves the parser past the
                        // start tag.
                        configHolder.metadata.subtitle = xmlPullParser2.getAttributeValue(null, "domain");
                        PlatformXmlParser.skipElement(xmlPullParser2);
                        return;
                    case "allowdonations":
                        configHolder.metadata.free = PlatformXmlParser.readBoolean(xmlPullParser2);
                        return;
                    case "about":
                        VideoMetadata.Labels.LabelsHolder labelsHolder = new VideoMetadata.Labels.LabelsHolder();
                        // Children of about are collected into the holder first, then wrapped once
                        // into a Labels value.
                        PlatformXmlParser.forEachChild(xmlPullParser2, "about", new MultiTaskCallback(xmlPullParser2, labelsHolder, 8));
                        configHolder.metadata.labels = new VideoMetadata.Labels(labelsHolder.labels);
                        return;
                    case "inchannelupgrade":
                        // As with webtv, the attribute is taken first and the element body is then
                        // skipped unread.
                        configHolder.metadata.title = xmlPullParser2.getAttributeValue(null, "id");
                        PlatformXmlParser.skipElement(xmlPullParser2);
                        return;
                    case "hastermsofuse":
                        configHolder.metadata.locked = PlatformXmlParser.readBoolean(xmlPullParser2);
                        return;
                    case "hasSubscriptions":
                        configHolder.metadata.playable = PlatformXmlParser.readBoolean(xmlPullParser2);
                        return;
                    case "apistorebaseurl":
                        configHolder.metadata.year = PlatformXmlParser.readElementText(xmlPullParser2);
                        return;
                    case "stripekey":
                        configHolder.metadata.parentId = PlatformXmlParser.readElementText(xmlPullParser2);
                        return;
                    case "hasprivacypolicy":
                        configHolder.metadata.favorite = PlatformXmlParser.readBoolean(xmlPullParser2);
                        return;
                    case "apiottbaseurl":
                        configHolder.metadata.director = PlatformXmlParser.readElementText(xmlPullParser2);
                        return;
                    case "searchEnabled":
                        configHolder.metadata.adult = PlatformXmlParser.readBoolean(xmlPullParser2);
                        return;
                    case "changeplaybackrate":
                        configHolder.metadata.featured = PlatformXmlParser.readBoolean(xmlPullParser2);
                        return;
                    case "donateterms":
                        configHolder.metadata.sortKey = PlatformXmlParser.readElementText(xmlPullParser2);
                        return;
                    case "apiauthbaseurl":
                        configHolder.metadata.cast = PlatformXmlParser.readElementText(xmlPullParser2);
                        return;
                    case "vasturl":
                        configHolder.metadata.thumbnail = PlatformXmlParser.readText(xmlPullParser2);
                        return;
                    case "donatemessage":
                        configHolder.metadata.slug = PlatformXmlParser.readElementText(xmlPullParser2);
                        return;
                    default:
                        // Skipping unknown config elements keeps the parser aligned for the next
                        // sibling.
                        PlatformXmlParser.skipElement(xmlPullParser2);
                        return;
                }
        }
    }
}
