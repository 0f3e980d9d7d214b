/*
 * Opens the small single-purpose activities directly with hand-built intents and checks what they
 * show or start. open points the intent at the activity class and runs the activity through setup.
 * started reads the class name of the next activity that activity started. The web link screen
 * loads its link extra into its WebView and finishes during setup when the extra is empty.
 */
package com.welvinia.channelapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import video.gideo.bostonupc.R;

/** The small screens: about (one pane), subscriber question, congrats, sign-up link, web link. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setClass replaces any component on the intent, so callers pass only extras.
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void aboutShowsLabelAndDescription() {
		AboutActivity about = open(AboutActivity.class,
				new Intent().putExtra("label", "Demo Channel").putExtra("description", "A small demo channel."));
		assertEquals("Demo Channel", ((TextView) about.findViewById(R.id.aboutLabel)).getText().toString());
		assertEquals("A small demo channel.", ((TextView) about.findViewById(R.id.aboutText)).getText().toString());
	}

	@Test
	public void subscriberYesLogsInAndNoWelcomes() {
		SubscriberActivity question = open(SubscriberActivity.class, new Intent());
		question.findViewById(R.id.yesButton).performClick();
		assertEquals(LoginActivity.class.getName(), started(question));
		// Each click is checked right after it, because started consumes the recorded intents in
		// order.
		question.findViewById(R.id.noButton).performClick();
		assertEquals(WelcomeActivity.class.getName(), started(question));
	}

	@Test
	public void congratsOpensCategoryListInClearedTask() {
		CongratsActivity congrats = open(CongratsActivity.class, new Intent());
		congrats.findViewById(R.id.congratsButton).performClick();
		Intent intent = shadowOf(congrats).getNextStartedActivity();
		assertEquals(CategoryListActivity.class.getName(), intent.getComponent().getClassName());
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		assertEquals(flags, intent.getFlags() & flags);
	}

	@Test
	public void signUpLinkShowsItsText() {
		SignUpLinkActivity signUp = open(SignUpLinkActivity.class, new Intent());
		ArrayList<View> found = new ArrayList<>();
		// findViewsWithText matches contained text regardless of case. A size of 1 plus isShown
		// means the sign-up text appears in exactly one visible view.
		signUp.getWindow().getDecorView().findViewsWithText(found, "visit http://localhost:8765/subscribe", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		assertTrue(found.get(0).isShown());
	}

	@Test
	public void webLinkLoadsTheLinkAndFinishesWithoutOne() {
		WebLinkActivity web = open(WebLinkActivity.class, new Intent().putExtra("link", "http://localhost:8765/subscribe"));
		assertEquals("http://localhost:8765/subscribe", shadowOf(web.webView).getLastLoadedUrl());
		assertFalse(web.isFinishing());
		// An empty link string makes the screen finish during setup.
		assertTrue(open(WebLinkActivity.class, new Intent().putExtra("link", "")).isFinishing());
	}
}
