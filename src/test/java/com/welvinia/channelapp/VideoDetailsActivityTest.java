/*
 * Checks which of the play, subscribe and login buttons VideoDetailsActivity shows, for a video's
 * free and subscriber availability and the current session. buttons waits for the button container
 * to appear, then encodes the visibilities as a three-character string in that order, with "+" for
 * visible. With free playback allowed, only play shows. When only subscribers may play, play shows
 * once the subscriber account is logged in, and the viewer account still sees subscribe and login.
 */
package com.welvinia.channelapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import video.gideo.bostonupc.R;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/** Opens the details of a video and returns which of play, subscribe and login are visible. */
	static String buttons(ContentItem.Availability free, ContentItem.Availability subscriber) {
		VideoEntry video = new VideoEntry();
		video.freeAvailability = free;
		video.subscriberAvailability = subscriber;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("video", video);
		VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
		// Waiting for the container first means the individual visibilities are read only after
		// the activity has made the buttons visible as a group.
		TestSupport.waitFor(() -> activity.findViewById(R.id.allButtons).getVisibility() == View.VISIBLE);
		String shown = "";
		for (int id : new int[] {R.id.playVideoButton, R.id.subscribeButton, R.id.loginButton}) {
			shown += activity.findViewById(id).getVisibility() == View.VISIBLE ? "+" : "-";
		}
		return shown;
	}

	@Test
	public void playableVideosGetPlayOthersSubscribeAndLogin() {
		assertEquals("+--", buttons(ContentItem.Availability.ALLOW_WITH_ADS, ContentItem.Availability.ALLOW));
		assertEquals("-++", buttons(ContentItem.Availability.DISALLOW, ContentItem.Availability.ALLOW));
		LoginActivityTest.logIn("viewer", "view-pass");
		assertEquals("-++", buttons(ContentItem.Availability.DISALLOW, ContentItem.Availability.ALLOW));
		LoginActivityTest.logIn("subscriber", "sub-pass");
		assertEquals("+--", buttons(ContentItem.Availability.DISALLOW, ContentItem.Availability.ALLOW));
	}
}
