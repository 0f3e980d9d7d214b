/*
 * Tests LoginActivity against the local backend's accounts and supplies logIn, which other tests
 * use to get a session without the UI. tryLogin types the credentials, clicks the button and
 * checks that the button hides at once. On success the activity finishes, opens the category list
 * in a fresh task and stores a token. On failure an error dialog appears, the button comes back
 * and no token is stored. A last test fakes a disconnected network to see the offline toast.
 */
package com.welvinia.channelapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import app.task.ListenableTask;
import app.ui.MultiTaskCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import video.gideo.bostonupc.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/** Logs in through the app's own credential login and forgets the cached session. */
	static void logIn(String username, String password) {
		// The token request and the credential callback are chained. logIn waits only until the
		// chain is done and does not check that it succeeded.
		ListenableTask login = ChannelApplication.instance.getTokenRequestAsync()
				.transformAsync(new MultiTaskCallback(username, password, 1));
		TestSupport.waitFor(login::isDone);
		// Clearing the cached session makes the next SessionManager.load read the newly stored
		// token.
		SessionManager.clearCache();
	}

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	static LoginActivity tryLogin(String username, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.usernameInput.setText(username);
		login.passwordInput.setText(password);
		login.loginButton.performClick();
		// Checked before any waiting: the button hides synchronously on the click, before the
		// request finishes.
		assertEquals(View.GONE, login.loginButton.getVisibility());
		return login;
	}

	@Test
	public void rightPasswordStoresTheTokenAndOpensTheCategoryList() {
		LoginActivity login = tryLogin("subscriber", "sub-pass");
		TestSupport.waitFor(login::isFinishing);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(CategoryListActivity.class.getName(), next.getComponent().getClassName());
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		// Masking with both flags checks that they are set, without requiring other flags to be
		// absent.
		assertEquals(flags, next.getFlags() & flags);
		assertNotNull(ChannelApplication.instance.authStorage.loadToken());
	}

	@Test
	public void wrongPasswordShowsTheErrorAndBringsTheButtonBack() {
		LoginActivity login = tryLogin("subscriber", "wrong");
		TestSupport.waitFor(() -> login.loginButton.getVisibility() == View.VISIBLE);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(login.getString(R.string.loginFailedMessage), shadowOf(dialog).getMessage().toString());
		assertEquals(View.GONE, login.progressBar.getVisibility());
		assertFalse(login.isFinishing());
		assertNull(ChannelApplication.instance.authStorage.loadToken());
	}

	@Test
	public void offlineShowsTheWarningToast() {
		// The first setup, on Robolectric's default connected network, must show no toast, so the
		// later toast comes from the disconnected state.
		Robolectric.buildActivity(LoginActivity.class).setup();
		assertNull(ShadowToast.getLatestToast());
		ConnectivityManager manager = (ConnectivityManager) ChannelApplication.instance
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		Robolectric.buildActivity(LoginActivity.class).setup();
		assertEquals("Internet connection not found.", ShadowToast.getTextOfLatestToast());
	}
}
