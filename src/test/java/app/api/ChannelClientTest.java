/*
 * Tests ChannelClient against the server that TestSupport starts: the root and child category
 * listings, the fields read into each entry, and search. setUp waits until the application's
 * asynchronous client is done, so each test starts with a built client.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.task.ListenableTask;

import com.welvinia.channelapp.ChannelApplication;
import com.welvinia.channelapp.ChannelEntry;
import com.welvinia.channelapp.ContentItem;
import com.welvinia.channelapp.TestSupport;
import com.welvinia.channelapp.VideoEntry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelClientTest {
	ChannelClient client;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		ListenableTask<ChannelClient> task = ChannelApplication.instance.getChannelClientAsync();
		TestSupport.waitFor(task::isDone);
		client = task.get();
	}

	/**
	 * Reduces items to comparable keys: a video gives its id, and any other item is cast to
	 * ChannelEntry and gives its key, so any other ContentItem type would throw
	 * ClassCastException.
	 */
	static List<String> ids(List<ContentItem> items) {
		List<String> ids = new ArrayList<>();
		for (ContentItem item : items) {
			ids.add(item instanceof VideoEntry ? ((VideoEntry) item).id : ((ChannelEntry) item).key);
		}
		return ids;
	}

	@Test
	public void fetchCategoriesReadsEveryFieldAndSkipsOtherPlatforms() throws Exception {
		// A null parent asks for the root categories, and comparing whole lists also fixes their
		// order.
		List<ContentItem> root = client.fetchCategories(null);
		assertEquals(List.of("movies", "radio", "live", "empty", "website"), ids(root));
		ChannelEntry movies = (ChannelEntry) root.get(0);
		assertEquals("Feature films", movies.subtitle);
		assertEquals("http://localhost:8765/images/category.png", movies.imageUrl);

		List<ContentItem> items = client.fetchCategories("movies");
		// Order matters here, because the checks below reach v-ads at index 2, v-members at 3,
		// v-hidden at 4 and v-trailer at 5.
		assertEquals(List.of("classics", "v-free", "v-ads", "v-members", "v-hidden", "v-trailer"), ids(items));
		VideoEntry ads = (VideoEntry) items.get(2);
		assertEquals("City Lights", ads.title);
		assertEquals("A night walk through the city.", ads.description);
		assertEquals(1260, ads.lengthSeconds);
		// Ad cue points stay the raw comma-separated string rather than being parsed into numbers.
		assertEquals("0,300,600", ads.adCuePoints);
		// Free and subscriber availability are held separately: this video is allowed with ads for
		// free viewers but allowed outright for subscribers.
		assertEquals(ContentItem.Availability.ALLOW_WITH_ADS, ads.freeAvailability);
		assertEquals(ContentItem.Availability.ALLOW, ads.subscriberAvailability);
		assertEquals(ContentItem.Availability.DISALLOW, ((VideoEntry) items.get(3)).freeAvailability);
		assertEquals(ContentItem.Availability.HIDE, ((VideoEntry) items.get(4)).freeAvailability);
		// A trailer is a nested VideoEntry with its own id, title and length, separate from those
		// of the parent video.
		VideoEntry trailer = ((VideoEntry) items.get(5)).trailer;
		assertEquals("t-trailer", trailer.id);
		assertEquals("Long Road (Trailer)", trailer.title);
		assertEquals(120, trailer.lengthSeconds);

		List<ContentItem> classics = client.fetchCategories("classics");
		assertEquals(List.of("v-subs", "v-after-1", "v-after-2"), ids(classics));
		VideoEntry subs = (VideoEntry) classics.get(0);
		assertEquals("http://localhost:8765/media/v-subs.en.vtt", subs.subtitleUrl);
		assertFalse(subs.live);
		assertEquals(95, ((VideoEntry) classics.get(1)).lengthSeconds);

		VideoEntry audio = (VideoEntry) client.fetchCategories("radio").get(0);
		// One radio entry sets three flags at once: audio only, now playing and live.
		assertTrue(audio.audioOnly && audio.nowPlaying && audio.live);
		assertEquals("http://localhost:8765/images/album.png", audio.fullHdImageUrl);
		assertEquals(42, ((VideoEntry) client.fetchCategories("live").get(0)).liveScheduleId);
		// A category that exists but holds nothing yields an empty list, not null or an exception.
		assertTrue(client.fetchCategories("empty").isEmpty());
	}

	@Test
	public void searchFindsVideosByQuotedWords() throws Exception {
		// The query mixes one quoted word with plain ones and must match only v-after-2. v-ads,
		// whose description contains night in lower case, is not returned.
		assertEquals(List.of("v-after-2"), ids(client.search("the \"NIGHT\" cut")));
		assertEquals(List.of("v-free", "v-members"), ids(client.search("ocean")));
		assertTrue(client.search("no such film").isEmpty());
	}
}
