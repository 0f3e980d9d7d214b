/*
 * Helpers over XmlPullParser for XML in which any element may carry a platform attribute. Elements
 * whose non-empty platform differs from this build's platform are skipped whole. platform is
 * resolved once from a boolean resource when the class is first used. createParser positions the
 * parser on the root start tag. parseChildren and forEachChild walk the direct children of the
 * current element, and the read helpers consume an element's text.
 */
package app.ui;

import android.content.res.Resources;
import android.util.Xml;

import com.welvinia.channelapp.ChannelApplication;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import video.gideo.bostonupc.R;

public class PlatformXmlParser {
    public interface ElementParser {
        void parse(XmlPullParser parser) throws IOException, XmlPullParserException;
    }

    public interface ElementAction {
        void run() throws IOException, XmlPullParserException;
    }

    /**
     * Either "amazon" or "google", compared exactly and case-sensitively with attribute values.
     */
    public static final String platform;

    static {
        Resources res = ChannelApplication.getAppContext().getResources();
        platform = res.getBoolean(R.bool.isAmazon)
                ? "amazon" : "google";
    }

    public static XmlPullParser createParser(InputStream inputStream)
            throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(inputStream, null);
        // nextTag moves past the prolog and whitespace to the root start tag, so a caller can
        // require the root element at once.
        parser.nextTag();
        return parser;
    }

    /**
     * The parser must be on the start tag of elementName, or require throws. Children with no
     * platform attribute, an empty one or a matching one reach contentParser; on a google build
     * platform="amazon" is skipped. The loop stops at the first END_TAG returned by next(), so
     * each contentParser must leave the parser on its child's end tag.
     */
    public static void parseChildren(XmlPullParser parser, String elementName, ElementParser contentParser)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, elementName);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;

            String elementPlatform = parser.getAttributeValue(null, "platform");
            if (elementPlatform != null && !elementPlatform.isEmpty()
                    && !elementPlatform.equals(platform)) {
                skipElement(parser);
                continue;
            }
 
            contentParser.parse(parser);
        }
    }

    /**
     * Works like parseChildren, except the action gets no parser and must capture it itself.
     */
    public static void forEachChild(XmlPullParser parser, String elementName, ElementAction contentAction)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, elementName);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;

            String elementPlatform = parser.getAttributeValue(null, "platform");
            if (elementPlatform != null && !elementPlatform.isEmpty()
                    && !elementPlatform.equals(platform)) {
                skipElement(parser);
                continue;
            }

            contentAction.run();
        }
    }

    public static boolean readBoolean(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // Example: "Yes" becomes "yes" and gives true, while "2" or empty text gives false.
        // readText leaves the parser on the event after the text.
        String value = readText(parser).toLowerCase();
        switch (value) {
        case "true":
        case "1":
        case "yes":
        case "t":
        case "y":
            return true;
        default:
            return false;
        }
    }

    public static String readElementText(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // The parser must be on a start tag. A child element inside the text makes the second
        // require throw.
        String elementName = parser.getName();
        parser.require(XmlPullParser.START_TAG, null, elementName);
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, null, elementName);
        return text;
    }

    public static String readText(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        StringBuilder builder = new StringBuilder();
        // Collects consecutive TEXT events after the current one and stops on the first other
        // event, leaving the parser there. An element with no text yields "".
        while (parser.next() == XmlPullParser.TEXT)
            builder.append(parser.getText());

        return builder.toString();
    }

    public static void skipElement(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG)
            throw new IllegalStateException();

        // depth counts open tags. The loop ends on the matching end tag and leaves the parser
        // there, so a caller's next() moves past it.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
            case XmlPullParser.START_TAG:
                depth++;
                break;
            case XmlPullParser.END_TAG:
                depth--;
                break;
            }
        }
    }
}
