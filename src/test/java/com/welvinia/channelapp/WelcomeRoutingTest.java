/*
 * Robolectric tests of where WelcomeActivity's first subscription button leads, depending on the
 * static state of BillingService.BillingServiceHolder. With the holder marked initialized but
 * holding no instance, one button is shown and it opens the subscribe link as an ACTION_VIEW
 * intent. With the holder left as reset, a click ends in the purchase-failed dialog.
 */
package com.welvinia.channelapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import video.gideo.bostonupc.R;

@RunWith(RobolectricTestRunner.class)
public class WelcomeRoutingTest {

	@After
	public void resetBilling() {
		// Both holder fields are static and outlive the activity, so they are cleared after each
		// test; otherwise one test's initialized flag or instance would carry into the next.
		BillingService.BillingServiceHolder.initialized = false;
		BillingService.BillingServiceHolder.instance = null;
	}

	static LinearLayout buttons(WelcomeActivity activity) {
		return (LinearLayout) activity.findViewById(R.id.subscriptionButtonContainer);
	}

	@Test
	public void withoutBillingGetStartedOpensTheSubscribeLink() {
		// Marking the holder initialized while its instance stays null is the no-billing case this
		// test sets up before the activity is built.
		BillingService.BillingServiceHolder.initialized = true;
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(1, buttons(activity).getChildCount());
		buttons(activity).getChildAt(0).performClick();
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(activity.getString(R.string.subscribeUrl), link.getDataString());
	}

	@Test
	public void anUnpaidPurchaseShowsThePurchaseFailedDialog() {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		buttons(activity).getChildAt(0).performClick();
		assertEquals(activity.getString(R.string.iapPurchaseFailureTitle),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
