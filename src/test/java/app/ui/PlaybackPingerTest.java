/*
 * Checks that PlaybackPinger posts only whole seconds watched to the test server and carries the
 * leftover fraction into the next send.
 */
package app.ui;

import com.welvinia.channelapp.TestSupport;
import com.welvinia.channelapp.VideoEntry;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ChannelServer;

@RunWith(RobolectricTestRunner.class)
public class PlaybackPingerTest {

	@Test
	public void postsWholeSecondsAndKeepsTheRest() throws Exception {
		TestSupport.startServer();
		VideoEntry video = new VideoEntry();
		video.id = "v-free";
		video.title = "Open Water";
		SimpleExoPlayer player = new SimpleExoPlayer(new DefaultTrackSelector());
		PlaybackPinger pinger = new PlaybackPinger(new URL("http://localhost:8765/analytics/"), player, video, false);
		long before = ChannelServer.secondsWatched("video:v-free");
		// The player sits at 10000 ms and the pinger at 13700 ms, so 3.7 s has passed: 3 seconds
		// are posted and 0.7 s is kept.
		player.seekTo(0, 10000);
		pinger.currentPositionMs = 13700;
		pinger.sendWatchedTime();
		TestSupport.waitFor(() -> ChannelServer.secondsWatched("video:v-free") == before + 3);
		// Moving on to 14500 ms adds 0.8 s to the kept 0.7 s, making 1.5 s, so one more second is
		// posted, for before + 4 in total.
		pinger.currentPositionMs = 14500;
		pinger.sendWatchedTime();
		TestSupport.waitFor(() -> ChannelServer.secondsWatched("video:v-free") == before + 4);
	}
}
