/*
 * Serves two roles, depending on which method is called. run reads one XML element at the parser's
 * current tag into a builder's entry: kind 1 fills a channel entry's subtitle, description, image,
 * title and two availability levels, any other kind fills a video entry's subtitle, length and
 * title, and unknown tags go to skipElement. accept takes a token result, drops each item whose
 * availability for that subscription state is HIDE, and loads the rest into the fragment's list
 * with a matching click listener and state. The two Object fields mean different things in each
 * role.
 */
package app.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.api.ChannelClient;
import app.api.TokenInfo;
import app.task.Consumer;

import com.welvinia.channelapp.ChannelEntry;
import com.welvinia.channelapp.ContentItem;
import com.welvinia.channelapp.VideoEntry;
import com.welvinia.channelapp.VideoListFragment;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class VideoLoadHandler implements Consumer, PlatformXmlParser.ElementAction {
    /**
     * In run, the XmlPullParser; in accept, the VideoListFragment.
     */
    public final Object first;
    /**
     * In run, the channel or video entry builder, chosen by kind; in accept, the full item list
     * before filtering.
     */
    public final Object second;
    // selects which of the handler bodies runs
    public final int kind;

    /**
     * Only run reads kind; accept ignores it.
     */
    public VideoLoadHandler(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() throws IOException, XmlPullParserException {
        switch (kind) {
            case 1:
                XmlPullParser parser = (XmlPullParser) first;
                ChannelEntry.ChannelEntryBuilder categoryBuilder = (ChannelEntry.ChannelEntryBuilder) second;
                Map<String, ContentItem.Availability> accessLevels = ChannelClient.accessLevels;
                String tagName = parser.getName();
                // getName is null unless the parser is on a start or end tag, so calling run
                // anywhere else throws NullPointerException here.
                Objects.requireNonNull(tagName);
                int tagIndex;
                // The name is first mapped to an index and then the index to a field. Any other
                // tag gets -1 and goes to skipElement.
                switch (tagName) {
                    case "subtitle":
                        tagIndex = 0;
                        break;
                    case "freebehavior":
                        tagIndex = 1;
                        break;
                    case "description":
                        tagIndex = 2;
                        break;
                    case "image":
                        tagIndex = 3;
                        break;
                    case "title":
                        tagIndex = 4;
                        break;
                    case "subscriberbehavior":
                        tagIndex = 5;
                        break;
                    default:
                        tagIndex = -1;
                }
                String text;
                switch (tagIndex) {
                    case 0:
                        text = PlatformXmlParser.readElementText(parser);
                        categoryBuilder.entry.subtitle = text;
                        break;
                    case 1:
                        text = PlatformXmlParser.readElementText(parser);
                        // Text with no entry in accessLevels leaves freeAvailability null.
                        categoryBuilder.entry.freeAvailability = accessLevels.get(text);
                        break;
                    case 2:
                        text = PlatformXmlParser.readElementText(parser);
                        categoryBuilder.entry.description = text;
                        break;
                    case 3:
                        text = PlatformXmlParser.readElementText(parser);
                        categoryBuilder.entry.imageUrl = text;
                        break;
                    case 4:
                        text = PlatformXmlParser.readElementText(parser);
                        categoryBuilder.entry.title = text;
                        break;
                    case 5:
                        text = PlatformXmlParser.readElementText(parser);
                        // This is the same lookup as freebehavior. An unknown value sets
                        // subscriberAvailability to null.
                        categoryBuilder.entry.subscriberAvailability = accessLevels.get(text);
                        break;
                    default:
                        // Unrecognized tags are passed to skipElement instead of being read as
                        // text. Example: a length tag under kind 1 lands here, since only the
                        // video branch reads length.
                        PlatformXmlParser.skipElement(parser);
                        break;
                }
                break;
            default:
                // Any kind other than 1, including 0, parses video elements.
                parser = (XmlPullParser) first;
                VideoEntry.VideoEntryBuilder videoBuilder = (VideoEntry.VideoEntryBuilder) second;
                tagName = parser.getName();
                Objects.requireNonNull(tagName);
                // Switches on the name's hash code and confirms with equals, so a different name
                // with the same hash still gets -1.
                switch (tagName.hashCode()) {
                    case -2060497896:
                        if (tagName.equals("subtitle")) {
                            tagIndex = 0;
                            break;
                        } else {
                            tagIndex = -1;
                        }
                        break;
                    case -1106363674:
                        if (tagName.equals("length")) {
                            tagIndex = 1;
                            break;
                        } else {
                            tagIndex = -1;
                        }
                        break;
                    case 110371416:
                        if (tagName.equals("title")) {
                            tagIndex = 2;
                            break;
                        } else {
                            tagIndex = -1;
                        }
                        break;
                    default:
                        tagIndex = -1;
                        break;
                }
                switch (tagIndex) {
                    case 0:
                        text = PlatformXmlParser.readElementText(parser);
                        videoBuilder.entry.subtitle = text;
                        break;
                    case 1:
                        text = PlatformXmlParser.readElementText(parser);
                        // parseInt needs plain decimal digits with an optional sign: "90" gives
                        // 90, while "1:30" or empty text throws NumberFormatException out of run.
                        // A stored 0 later renders as an empty CONTENT_LENGTH.
                        videoBuilder.entry.lengthSeconds = Integer.parseInt(text);
                        break;
                    case 2:
                        text = PlatformXmlParser.readElementText(parser);
                        videoBuilder.entry.title = text;
                        break;
                    default:
                        // Unknown video tags are skipped, including channel-only ones such as
                        // image.
                        PlatformXmlParser.skipElement(parser);
                        break;
                }
                break;
        }
    }

    @Override public void accept(Object input) {
        VideoListFragment fragment = (VideoListFragment) first;
        List items = (List) second;
        TokenInfo tokenInfo = (TokenInfo) input;
        Objects.requireNonNull(fragment);
        // A null token counts as not subscribed.
        boolean subscribed = tokenInfo != null && tokenInfo.subscribed;
        List visibleItems = new ArrayList();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            // Each item's availability is checked for the same subscribed flag. Only HIDE removes
            // an item, and kept items stay in their original order.
            ContentItem.Availability availability = ((ContentItem) item).getAvailability(subscribed);
            if (availability != ContentItem.Availability.HIDE) {
                visibleItems.add(item);
            }
        }
        // A new adapter replaces any previous one, so a repeat call shows only the latest filtered
        // list.
        fragment.videoList.setAdapter(new VideoListAdapter(fragment.context, visibleItems));
        if (fragment.focus) {
            fragment.videoList.requestFocus();
        }
        // The click listener gets visibleItems, not items, so position i matches the row the
        // adapter shows.
        fragment.videoList.setOnItemClickListener(new VideoListItemClickListener(fragment, visibleItems));
        // An empty result gives the empty state and anything else the loaded state. For example, a
        // list where every item is HIDE shows the empty state.
        fragment.showState(visibleItems.isEmpty() ? VideoListFragment.STATE_EMPTY : VideoListFragment.STATE_LOADED);
    }
}
