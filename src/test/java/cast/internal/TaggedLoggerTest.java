/*
 * Checks TaggedLogger's debug gating and message formatting through ShadowLog, including the
 * prefix and a tag too long for debug output.
 */
package cast.internal;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TaggedLoggerTest {
    @Test
    public void debugIsGatedAndFormattedWithRootLocaleOnlyWithArguments() {
        TaggedLogger logger = new TaggedLogger("CastSender");
        // Dropped, because debug is not yet loggable for this tag.
        logger.debug("hidden %d", 1);
        ShadowLog.setLoggable("CastSender", Log.DEBUG);
        Locale saved = Locale.getDefault();
        // A German default locale would format 0.5 as "0,50"; the expected "0.50" shows that
        // formatting uses the root locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            logger.debug("volume %.2f", 0.5);
            // With no arguments the text is not formatted, so the lone % passes through unchanged.
            logger.debug("100% done");
            // The prefix is put before every later message.
            logger.prefix = "[s1] ";
            logger.debug("id %d", 7);
        } finally {
            Locale.setDefault(saved);
        }
        assertEquals("[volume 0.50, 100% done, [s1] id 7]", ShadowLog.getLogsForTag("CastSender").stream().map(l -> l.msg).toList().toString());

        String longTag = "CastSenderWithAVeryLongTag";
        ShadowLog.setLoggable(longTag, Log.DEBUG);
        // With this long tag, debug writes nothing even though the tag was made loggable, while
        // warn still logs, leaving exactly one entry.
        new TaggedLogger(longTag).debug("never");
        new TaggedLogger(longTag).warn("always");
        assertEquals(1, ShadowLog.getLogsForTag(longTag).size());
    }
}
