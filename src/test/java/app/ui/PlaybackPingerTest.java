package app.ui;

import com.welvinia.channelapp.TestSupport;
import com.welvinia.channelapp.VideoEntry;

import g1.k1_2;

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
		k1_2 player = new k1_2(new x2.DefaultTrackSelector());
		PlaybackPinger pinger = new PlaybackPinger(new URL("http://localhost:8765/analytics/"), player, video, false);
		long before = ChannelServer.secondsWatched("video:v-free");
		player.j(0, 10000);
		pinger.currentPositionMs = 13700;
		pinger.sendWatchedTime();
		TestSupport.waitFor(() -> ChannelServer.secondsWatched("video:v-free") == before + 3);
		pinger.currentPositionMs = 14500;
		pinger.sendWatchedTime();
		TestSupport.waitFor(() -> ChannelServer.secondsWatched("video:v-free") == before + 4);
	}
}
