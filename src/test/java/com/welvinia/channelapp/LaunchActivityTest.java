/*
 * Tests how LaunchActivity chooses its first screen, and provides assertStarted, which other tests
 * reuse to check the class of the next activity an activity started. The first launch goes to
 * IntroActivity, and once CategoryListActivity has been set up, a later launch goes straight to
 * the list. target applies a launch function to the loaded session, so the choice made without
 * browsing can be checked without starting activities.
 */
package com.welvinia.channelapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.task.ListenableTask;

import callbacks.IntroFunctions;
import callbacks.SharedFunctions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/**
	 * Consumes the next recorded intent, so repeated calls check successive starts in order. It
	 * fails with a NullPointerException if nothing was started.
	 */
	static Intent assertStarted(Activity from, Class<?> expected) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), started.getComponent().getClassName());
		return started;
	}

	@Test
	public void firstLaunchOpensIntroAndLaterOnesTheCategoryList() {
		LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		assertStarted(first, IntroActivity.class);
		assertTrue(first.isFinishing());

		// Setting up the list once, with no login, is enough to change where a later launch goes.
		Robolectric.buildActivity(CategoryListActivity.class).setup();
		LaunchActivity later = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		assertStarted(later, CategoryListActivity.class);
	}

	/** The targets LaunchActivity loads when R.bool.canBrowse is off, with and without intro text. */
	@Test
	public void withoutBrowsingTheTargetFollowsTheSession() throws Exception {
		assertEquals(IntroActivity.class, target(IntroFunctions.LAUNCH_TARGET));
		assertEquals(SubscriberActivity.class, target(SharedFunctions.LAUNCH_TARGET));
		LoginActivityTest.logIn("viewer", "view-pass");
		assertEquals(CategoryListActivity.class, target(IntroFunctions.LAUNCH_TARGET));
		assertEquals(CategoryListActivity.class, target(SharedFunctions.LAUNCH_TARGET));
	}

	static Object target(app.task.ThrowingFunction function) throws Exception {
		ListenableTask transition = SessionManager.load().transform(function);
		TestSupport.waitFor(transition::isDone);
		return transition.get();
	}
}
