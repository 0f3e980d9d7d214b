/*
 * Tests TokenRequest against the server that TestSupport starts. A password login returns and
 * stores a token, parseToken reads the claims of a three-part token, an empty token clears the
 * store, and a rejected password stores nothing.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import app.task.ListenableTask;
import app.ui.MultiTaskCallback;

import com.welvinia.channelapp.ChannelApplication;
import com.welvinia.channelapp.TestSupport;

import java.nio.charset.StandardCharsets;

import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenRequestTest {
	TokenRequest request;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		ListenableTask<TokenRequest> task = ChannelApplication.instance.getTokenRequestAsync();
		TestSupport.waitFor(task::isDone);
		request = task.get();
	}

	@Test
	public void passwordLoginStoresTheToken() throws Exception {
		// Applying MultiTaskCallback of kind 1 to the request logs in with the given user name and
		// password and returns the parsed TokenInfo.
		TokenInfo info = (TokenInfo) new MultiTaskCallback("subscriber", "sub-pass", 1).apply(request);
		assertTrue(info.subscribed);
		assertFalse(info.iap);
		// expiresAt is in milliseconds, so the token must outlive the clock plus 3,600,000 ms, one
		// hour.
		assertTrue(info.expiresAt > System.currentTimeMillis() + 3600_000L);
		String stored = request.authStore.loadToken().value;
		// Parsing the stored value again must give the same subscribed flag, so the stored token
		// carries the subscription claim.
		assertEquals(info.subscribed, request.parseToken(new JSONObject().put("token", stored), false).subscribed);

		TokenInfo viewer = (TokenInfo) new MultiTaskCallback("viewer", "view-pass", 1).apply(request);
		assertFalse(viewer.subscribed);
	}

	@Test
	public void parseTokenReadsClaimsAndAnEmptyTokenClearsTheStore() throws Exception {
		// The middle part of the dot-separated token is Base64 JSON claims. exp 2000000000 is in
		// seconds and becomes 2000000000000 ms, and subscribed is given as the string true.
		String claims = Base64.encodeToString("{\"exp\":2000000000,\"subscribed\":\"true\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
		TokenInfo info = request.parseToken(new JSONObject().put("deviceToken", "h." + claims + ".s"), true);
		assertEquals(2000000000000L, info.expiresAt);
		assertTrue(info.subscribed && info.iap);
		// The iap argument passed to parseToken is saved with the token.
		assertTrue(request.authStore.loadToken().iap);

		// An empty token parses to null and removes the stored token, as the next assertion shows.
		assertNull(request.parseToken(new JSONObject().put("token", ""), false));
		assertNull(request.authStore.loadToken());
	}

	@Test
	public void wrongPasswordGivesTheHttpError() throws Exception {
		try {
			new MultiTaskCallback("subscriber", "wrong", 1).apply(request);
			throw new AssertionError("expected a login failure");
		} catch (HttpResponseException e) {
			// The server's 401 reaches the caller as an HttpResponseException, and no token is
			// left in the store.
			assertEquals(401, e.getStatusCode());
		}
		assertNull(request.authStore.loadToken());
	}
}
