/*
 * Runs VideoListParser.FetchVideosTask for schedule 42 and checks the parsed live schedule. The
 * first item must be on air now, within a second of slack at either end, with a scheduled item ID
 * among 4201 to 4203. The next item must start exactly where the first ends, and at least one item
 * must be a placeholder.
 */
package com.welvinia.channelapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoListParserTest {

	@Test
	public void fetchesTheLiveSchedule() {
		TestSupport.startServer();
		// A one-element array lets the callback lambda store the result, since a captured local
		// variable must be effectively final.
		VideoListParser[] result = new VideoListParser[1];
		VideoListParser.FetchVideosTask task = new VideoListParser.FetchVideosTask();
		task.callback = schedule -> result[0] = schedule;
		long now = System.currentTimeMillis();
		task.execute(42L);
		TestSupport.waitFor(() -> result[0] != null);
		List<VideoListParser.ParsedVideo> videos = result[0].videos;
		VideoListParser.ParsedVideo onAir = videos.get(0);
		assertTrue(onAir.startTime.getTime() <= now + 1000 && now < onAir.startTime.getTime() + onAir.length * 1000 + 1000);
		assertTrue(List.of(4201L, 4202L, 4203L).contains(onAir.scheduleItemId));
		assertEquals(onAir.startTime.getTime() + onAir.length * 1000, videos.get(1).startTime.getTime());
		assertFalse(onAir.fileUrls.isEmpty());
		assertTrue(videos.stream().anyMatch(v -> v.placeholder));
	}
}
