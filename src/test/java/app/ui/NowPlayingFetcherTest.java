/*
 * Runs NowPlayingFetcher through the channel client against the test server and reads the result
 * back as an Entitlement. An audio video must report an active, displayed track whose artist and
 * length match its title. A free video must report no active entry.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.api.Entitlement;
import app.task.ListenableTask;

import com.welvinia.channelapp.ChannelApplication;
import com.welvinia.channelapp.TestSupport;
import com.welvinia.channelapp.VideoEntry;
import com.welvinia.channelapp.VideoPlayerActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NowPlayingFetcherTest {

	/**
	 * Builds an activity holding only the video id and wraps it in a NowPlayingUpdater. It then
	 * waits for the fetcher's task, so the cast to Entitlement reads a finished result.
	 */
	static Entitlement fetch(String videoId) throws Exception {
		VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class).get();
		activity.video = new VideoEntry();
		activity.video.id = videoId;
		VideoPlayerActivity.NowPlayingUpdater updater = new VideoPlayerActivity.NowPlayingUpdater(activity);
		ListenableTask<Object> task = ChannelApplication.instance.getChannelClientAsync().transformAsync(new NowPlayingFetcher(updater));
		TestSupport.waitFor(task::isDone);
		return (Entitlement) task.get();
	}

	@Test
	public void returnsTheTrackOnAirNow() throws Exception {
		TestSupport.startServer();
		// The on-air track can be any of three titles, so artist and duration are checked against
		// whichever title came back.
		Map<String, String> artists = Map.of("Sea Shanty", "The Deckhands", "Low Tide", "Marina Blue", "Lighthouse", "North Cape");
		Map<String, Long> lengths = Map.of("Sea Shanty", 180L, "Low Tide", 240L, "Lighthouse", 200L);
		Entitlement track = fetch("v-audio");
		assertTrue(track.active && track.display);
		assertEquals(artists.get(track.title), track.artist);
		assertEquals((long) lengths.get(track.title), track.duration);
		// A free video yields an entry that is not active.
		assertFalse(fetch("v-free").active);
	}
}
