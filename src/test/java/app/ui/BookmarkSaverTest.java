/*
 * Checks that a saved playback position round-trips through the test server. The activity saves
 * its player position, then PlaybackUrlLoader reports that position as the video's bookmark.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.api.Video;
import app.task.ListenableTask;

import com.welvinia.channelapp.ChannelApplication;
import com.welvinia.channelapp.TestSupport;
import com.welvinia.channelapp.VideoEntry;
import com.welvinia.channelapp.VideoPlayerActivity;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookmarkSaverTest {

	/**
	 * Polls until the task is done, so get() returns without blocking on unfinished work.
	 */
	static <T> T await(ListenableTask<T> task) throws Exception {
		TestSupport.waitFor(task::isDone);
		return task.get();
	}

	@Test
	public void savedPositionComesBackWithTheVideoUrls() throws Exception {
		TestSupport.startServer();
		// Runs MultiTaskCallback with the viewer credentials on the token request's result before
		// any save or load is made.
		new MultiTaskCallback("viewer", "view-pass", 1).apply(await(ChannelApplication.instance.getTokenRequestAsync()));
		VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class).get();
		activity.video = new VideoEntry();
		activity.video.id = "v-after-1";
		activity.player = new SimpleExoPlayer(new DefaultTrackSelector());
		// The position 42000 ms is what must come back as the bookmark.
		activity.player.seekTo(0, 42000);

		await(activity.saveProgress(false));
		Video video = (Video) await(ChannelApplication.instance.getChannelClientAsync().transformAsync(new PlaybackUrlLoader(activity)));
		assertEquals(42000, video.bookmark);

		// With no player, saveProgress(true) must store bookmark 0 and mark the video watched.
		activity.player = null;
		await(activity.saveProgress(true));
		video = (Video) await(ChannelApplication.instance.getChannelClientAsync().transformAsync(new PlaybackUrlLoader(activity)));
		assertEquals(0, video.bookmark);
		assertTrue(video.watched);
	}
}
