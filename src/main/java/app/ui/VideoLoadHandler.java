package app.ui;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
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

/**
 * Kind 1 reads one channel child element into a ChannelEntry builder, and any other kind reads one
 * video child element into a VideoEntry builder. accept filters a loaded list into the fragment.
 */
public final class VideoLoadHandler implements Consumer, PlatformXmlParser.ElementAction {
    public final Object first;
    public final Object second;
    // selects which of the handler bodies runs
    public final int kind;

    public VideoLoadHandler(Object first, Object second, int targetId) {
        kind = targetId;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() throws IOException, XmlPullParserException {
        switch (kind) {
            case 1:
                XmlPullParser parser = (XmlPullParser) first;
                ChannelEntry.ChannelEntryBuilder target = (ChannelEntry.ChannelEntryBuilder) second;
                Map<String, ContentItem.Availability> accessLevels = ChannelClient.accessLevels;
                String it = parser.getName();
                // getName returns null unless the parser stands on a tag, and in that case this
                // throws.
                Objects.requireNonNull(it);
                int default2;
                // The element name is first mapped to a case number. -1 means unknown and leads to
                // skipElement.
                switch (it) {
                    case "subtitle":
                        default2 = 0;
                        break;
                    case "freebehavior":
                        default2 = 1;
                        break;
                    case "description":
                        default2 = 2;
                        break;
                    case "image":
                        default2 = 3;
                        break;
                    case "title":
                        default2 = 4;
                        break;
                    case "subscriberbehavior":
                        default2 = 5;
                        break;
                    default:
                        default2 = -1;
                }
                String text;
                switch (default2) {
                    case 0:
                        text = PlatformXmlParser.readElementText(parser);
                        target.defaults.subtitle = text;
                        break;
                    case 1:
                        text = PlatformXmlParser.readElementText(parser);
                        // Text with no entry in accessLevels leaves defaultAvailability null.
                        ContentItem.Availability defaultAvailability = (ContentItem.Availability) ((HashMap) accessLevels).get(text);
                        target.defaults.defaultAvailability = defaultAvailability;
                        break;
                    case 2:
                        text = PlatformXmlParser.readElementText(parser);
                        target.defaults.description = text;
                        break;
                    case 3:
                        text = PlatformXmlParser.readElementText(parser);
                        target.defaults.imageUrl = text;
                        break;
                    case 4:
                        text = PlatformXmlParser.readElementText(parser);
                        target.defaults.title = text;
                        break;
                    case 5:
                        text = PlatformXmlParser.readElementText(parser);
                        // This is the same lookup as freebehavior. An unknown value sets
                        // adAvailability to null.
                        ContentItem.Availability adAvailability = (ContentItem.Availability) ((HashMap) accessLevels).get(text);
                        target.defaults.adAvailability = adAvailability;
                        break;
                    default:
                        PlatformXmlParser.skipElement(parser);
                        break;
                }
                break;
            default:
                parser = (XmlPullParser) first;
                VideoEntry.VideoEntryBuilder builder = (VideoEntry.VideoEntryBuilder) second;
                accessLevels = ChannelClient.accessLevels;
                it = parser.getName();
                Objects.requireNonNull(it);
                // Matches by hashCode and then confirms with equals, so a name that only shares a
                // hash still gets -1.
                switch (it.hashCode()) {
                    case -2060497896:
                        if (it.equals("subtitle")) {
                            default2 = 0;
                            break;
                        } else {
                            default2 = -1;
                        }
                        break;
                    case -1106363674:
                        if (it.equals("length")) {
                            default2 = 1;
                            break;
                        } else {
                            default2 = -1;
                        }
                        break;
                    case 110371416:
                        if (it.equals("title")) {
                            default2 = 2;
                            break;
                        } else {
                            default2 = -1;
                        }
                        break;
                    default:
                        default2 = -1;
                        break;
                }
                switch (default2) {
                    case 0:
                        text = PlatformXmlParser.readElementText(parser);
                        builder.empty.subtitle = text;
                        break;
                    case 1:
                        text = PlatformXmlParser.readElementText(parser);
                        // The length text must be a plain integer. Anything else throws
                        // NumberFormatException out of run.
                        int sequence = Integer.parseInt(text);
                        builder.empty.sequence = sequence;
                        break;
                    case 2:
                        text = PlatformXmlParser.readElementText(parser);
                        builder.empty.title = text;
                        break;
                    default:
                        PlatformXmlParser.skipElement(parser);
                        break;
                }
                break;
        }
    }

    @Override public void accept(Object o) {
        // For accept, first is the fragment and second is the full item list.
        VideoListFragment fragment = (VideoListFragment) first;
        List list = (List) second;
        TokenInfo tokenInfo = (TokenInfo) o;
        int defaultState = VideoListFragment.DEFAULT_STATE;
        Objects.requireNonNull(fragment);
        // A null token counts the same as an unsubscribed one, so getAvailability gets false.
        boolean full = tokenInfo != null && tokenInfo.subscribed;
        SimpleDateFormat dateFormat = DeviceUtil.dateFormat;
        List filteredList = new ArrayList();
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            Object filterTarget = it2.next();
            ContentItem.Availability availability = ((ContentItem) filterTarget).getAvailability(full);
            // Only HIDE removes an item. Every other availability stays listed.
            if (availability != ContentItem.Availability.HIDE) {
                filteredList.add(filterTarget);
            }
        }
        fragment.videoList.setAdapter(new VideoListAdapter(fragment.context, filteredList));
        if (fragment.focus) {
            fragment.videoList.requestFocus();
        }
        // The click listener gets filteredList, not list, so position i matches the row the
        // adapter shows.
        fragment.videoList.setOnItemClickListener(new VideoListItemClickListener(fragment, filteredList));
        // An empty result gives state 3 and anything else gives 2. For example, a list where every
        // item is HIDE shows state 3.
        fragment.showState(filteredList.isEmpty() ? 3 : 2);
    }
}
