/*
 * Loads playback data for test-server videos through PlaybackUrlLoader and checks the resulting
 * Video. It covers the stream list, bookmark, watched flag and ad breaks, and the failure when the
 * server refuses a video.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.api.Video;
import app.task.ListenableTask;

import com.welvinia.channelapp.ChannelApplication;
import com.welvinia.channelapp.TestSupport;
import com.welvinia.channelapp.VideoEntry;
import com.welvinia.channelapp.VideoPlayerActivity;

import java.util.concurrent.ExecutionException;

import org.apache.http.client.HttpResponseException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaybackUrlLoaderTest {

	/**
	 * Starts the server and sets up an activity holding only the video id. It returns the loader's
	 * task once done, leaving success or failure to be read through get().
	 */
	static ListenableTask<Object> load(String videoId) {
		TestSupport.startServer();
		VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class).get();
		activity.video = new VideoEntry();
		activity.video.id = videoId;
		ListenableTask<Object> task = ChannelApplication.instance.getChannelClientAsync().transformAsync(new PlaybackUrlLoader(activity));
		TestSupport.waitFor(task::isDone);
		return task;
	}

	@Test
	public void loadsStreamsBookmarkAndPreroll() throws Exception {
		// "v-ads" must have one HLS stream at bitrate 4000, a preroll of length 15 with its own
		// stream, and a postroll with id "ad-2"; "v-free" must have no preroll.
		Video video = (Video) load("v-ads").get();
		assertEquals("v-ads", video.videoId);
		assertEquals(0, video.bookmark);
		assertFalse(video.watched);
		assertEquals("http://localhost:8765/media/v-ads.m3u8", video.streams.get(0).url);
		assertEquals("hls", video.streams.get(0).format);
		assertEquals(4000, video.streams.get(0).bitrate);
		assertEquals(15, video.preroll.length);
		assertEquals("http://localhost:8765/media/ad-1.mp4", video.preroll.streams.get(0).url);
		assertEquals("ad-2", video.postroll.id);
		assertNull(((Video) load("v-free").get()).preroll);
	}

	@Test
	public void aVideoTheViewerMayNotWatchFails() throws Exception {
		try {
			load("v-members").get();
			throw new AssertionError("expected the request to be refused");
		} catch (ExecutionException e) {
			// A refusal surfaces as an ExecutionException whose cause is an HttpResponseException
			// with status 403.
			assertEquals(403, ((HttpResponseException) e.getCause()).getStatusCode());
		}
	}
}
