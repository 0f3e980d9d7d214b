/*
 * Robolectric tests of WelcomeActivity's row of subscription buttons, each building the activity
 * through setup and reading the buttons from subscriptionButtonContainer. One test checks the two
 * product labels, including billing and trial periods. The other starts the test server, has
 * StubBillingService report a paid purchase, clicks the first button and expects CongratsActivity
 * next, with the stored token marked as in-app.
 */
package com.welvinia.channelapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import billing.StubBillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import video.gideo.bostonupc.R;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@After
	public void tearDown() {
		// The paid flag lives in StubBillingService's static state, so it is reset after each test
		// to keep a paid purchase from carrying into the next test.
		StubBillingService.setPaid(false);
	}

	static LinearLayout buttons(WelcomeActivity activity) {
		return activity.findViewById(R.id.subscriptionButtonContainer);
	}

	@Test
	public void productsShowTheirBillingAndTrialPeriods() {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		LinearLayout buttons = buttons(activity);
		assertEquals(2, buttons.getChildCount());
		assertEquals("Monthly – billed every month", ((Button) buttons.getChildAt(0)).getText().toString());
		assertEquals("Yearly – 1 month, 2 weeks free, then billed every year", ((Button) buttons.getChildAt(1)).getText().toString());
	}

	@Test
	public void aPaidPurchaseLogsInByReceipt() {
		TestSupport.startServer();
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		StubBillingService.setPaid(true);
		buttons(activity).getChildAt(0).performClick();
		// The test polls until the activity is finishing before it reads the next started intent
		// and the stored token.
		TestSupport.waitFor(() -> activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CongratsActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(ChannelApplication.instance.authStorage.loadToken().iap);
	}
}
