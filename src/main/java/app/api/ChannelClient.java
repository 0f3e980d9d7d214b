/*
 * Sends account-scoped commands to the channel API and parses the results. fetchCategories and
 * search put a cmd name and AccountID into the query and fetch the response as XML with the stored
 * token attached. They then pass the parser, positioned on the root, together with the result
 * list, to PlatformXmlParser.parseChildren. parseVideoEntry reads one element into a VideoEntry,
 * and the static helpers build Video objects, with their ad breaks and streams, from JSON objects.
 */
package app.api;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.xml.handlers.XmlFieldHandler;
import app.ui.MultiTaskCallback;
import app.ui.PlatformXmlParser;
import com.welvinia.channelapp.ContentItem;
import com.welvinia.channelapp.VideoEntry;

public class ChannelClient extends ApiRequest {
    public final String accountId;
    /**
     * Maps wire strings to Availability values. This shared static map is filled once by the
     * static block below, which must stay after this declaration because static initializers run
     * in source order.
     */
    public static final Map<String, ContentItem.Availability> accessLevels = new HashMap<>();

    public ChannelClient(String url, String accountId, AuthStorage authStore) {
        super(url, authStore);
        this.accountId = accountId;
    }

    static {
        accessLevels.put("allow", ContentItem.Availability.ALLOW);
        accessLevels.put("allow_ads", ContentItem.Availability.ALLOW_WITH_ADS);
        accessLevels.put("disallow", ContentItem.Availability.DISALLOW);
        accessLevels.put("hide", ContentItem.Availability.HIDE);
    }

    public List<ContentItem> fetchCategories(String categoryId) throws IOException, XmlPullParserException {
        Map<String, String> args = new HashMap<>();
        args.put("cmd", "getCategoryChildren");
        args.put("AccountID", accountId);

        // A null categoryId leaves CategoryID out of the query.
        if (categoryId != null) {
            args.put("CategoryID", categoryId);
        }

        List<ContentItem> items = new ArrayList<>();
        XmlPullParser parser = fetchXml(args, true);
        // The list is handed to the callback and returned as it stands once parseChildren
        // finishes.
        PlatformXmlParser.parseChildren(parser, "response", new MultiTaskCallback(this, items, 6));
        return items;
    }

    public List<ContentItem> search(String query) throws IOException, XmlPullParserException {
        Map<String, String> args = new HashMap<>();
        args.put("cmd", "search");
        args.put("AccountID", accountId);
        // openStream URL-encodes the query, so it may contain spaces or symbols.
        args.put("SearchQuery", query);

        List<ContentItem> items = new ArrayList<>();
        XmlPullParser parser = fetchXml(args, true);
        PlatformXmlParser.parseChildren(parser, "response", new XmlFieldHandler(this, items, 0));
        return items;
    }

    /**
     * The parser must sit on the element's start tag, since getAttributeValue throws otherwise.
     * The null namespace matches fetchXml's disabled namespace processing, and forEachChild then
     * walks the children into the builder.
     */
    public final VideoEntry parseVideoEntry(XmlPullParser parser) throws IOException, XmlPullParserException {
        VideoEntry.VideoEntryBuilder builder = new VideoEntry.VideoEntryBuilder();
        String id = parser.getAttributeValue(null, "id");
        builder.entry.id = id;
        XmlFieldHandler handler = new XmlFieldHandler(parser, builder, 5);
        PlatformXmlParser.forEachChild(parser, "video", handler);
        return new VideoEntry(builder.entry);
    }

    /**
     * A fresh Video serves as the builder, and the copy constructor produces the result. Missing
     * keys give "" for strings, 0 and false for numbers and flags, null ad breaks and an empty
     * stream list. Example: {"videoId":"v1","urls":[{"width":1280}]} yields videoId "v1", bookmark
     * 0, preroll null, and one stream with width 1280, bitrate 0 and url "".
     */
    public static Video parseVideo(JSONObject json) throws JSONException {
        Video videoBuilder = new Video();
        videoBuilder.videoId = json.optString("videoId");
        videoBuilder.bookmark = json.optInt("bookmark", 0);
        videoBuilder.watched = json.optBoolean("watched", false);
        videoBuilder.preroll = parseAdBreak(json.optJSONObject("preroll"));
        videoBuilder.postroll = parseAdBreak(json.optJSONObject("postroll"));
        List<Video.Stream> urls = parseStreams(json.optJSONArray("urls"));
        // The copy constructor shares this list, so the unmodifiable wrapper is what stops callers
        // from changing the stored streams.
        videoBuilder.streams = Collections.unmodifiableList(new ArrayList<>(urls));
        return new Video(videoBuilder);
    }

    /**
     * An absent ad break returns null, so preroll and postroll may be null.
     */
    public static Video.AdBreak parseAdBreak(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        Video.AdBreak adBreakBuilder = new Video.AdBreak();
        adBreakBuilder.id = json.optString("id");
        adBreakBuilder.text = json.optString("text");
        adBreakBuilder.length = json.optInt("length", 0);
        adBreakBuilder.skip = json.optBoolean("skip", false);
        adBreakBuilder.link = json.optString("link");
        List<Video.Stream> streams = parseStreams(json.optJSONArray("urls"));
        adBreakBuilder.streams = Collections.unmodifiableList(new ArrayList<>(streams));
        return new Video.AdBreak(adBreakBuilder);
    }

    public static List<Video.Stream> parseStreams(JSONArray json) throws JSONException {
        List<Video.Stream> entries = new ArrayList<>();

        if (json != null) {
            // getJSONObject throws JSONException if an element is not an object, which aborts the
            // whole parse; a null array yields an empty list.
            for (int j = 0; j < json.length(); j++) {
                JSONObject item = json.getJSONObject(j);
                Video.Stream streamBuilder = new Video.Stream();
                streamBuilder.url = item.optString("url");
                streamBuilder.format = item.optString("streamFormat");
                streamBuilder.width = item.optInt("width", 0);
                streamBuilder.quality = item.optString("quality");
                streamBuilder.bitrate = item.optInt("bitrate", 0);
                entries.add(new Video.Stream(streamBuilder));
            }
        }

        return entries;
    }
}
