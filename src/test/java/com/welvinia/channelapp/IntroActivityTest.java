/*
 * Checks that each IntroActivity button starts its screen. It also checks that the activity
 * finishes and forwards to the category list only when a stored session exists. The session check
 * runs asynchronously through SessionManager.load, so the tests wait for it before asserting that
 * nothing happened, and LoginActivityTest.logIn creates the session.
 */
package com.welvinia.channelapp;

import static com.welvinia.channelapp.LaunchActivityTest.assertStarted;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import video.gideo.bostonupc.R;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	@Test
	public void buttonsOpenWelcomeLoginAndCategoryList() {
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		intro.findViewById(R.id.subscribeButton).performClick();
		assertStarted(intro, WelcomeActivity.class);
		intro.findViewById(R.id.loginButton).performClick();
		assertStarted(intro, LoginActivity.class);
		intro.findViewById(R.id.browseButton).performClick();
		assertStarted(intro, CategoryListActivity.class);
	}

	@Test
	public void aViewerWithASessionSkipsTheIntro() {
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		// Waiting for the session load means the no-redirect assertions run after the check,
		// rather than passing before it has happened.
		TestSupport.waitFor(() -> SessionManager.load().isDone());
		assertFalse(intro.isFinishing());
		assertNull(shadowOf(intro).getNextStartedActivity());

		LoginActivityTest.logIn("viewer", "view-pass");
		IntroActivity skipped = Robolectric.buildActivity(IntroActivity.class).setup().get();
		TestSupport.waitFor(skipped::isFinishing);
		assertStarted(skipped, CategoryListActivity.class);
	}
}
