/*
 * Checks ChannelApplication.getSettingsAsync against the local backend. A load through a request
 * pointed at a missing path fails with an HTTP 404 as its cause. After the real request is
 * restored, the next call loads again rather than reusing the failure. The loaded settings are
 * then cached, so a third call returns an already-done task holding the same object.
 */
package com.welvinia.channelapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.api.PlainRequest;
import app.api.VideoMetadata;
import app.task.ListenableTask;

import java.util.concurrent.ExecutionException;

import org.apache.http.client.HttpResponseException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelApplicationTest {

	@Test
	public void settingsLoadOnceAndAFailedLoadIsRetried() throws Exception {
		TestSupport.startServer();
		ChannelApplication app = ChannelApplication.instance;
		PlainRequest settings = app.settingsRepository;
		// Port 8765 is where TestSupport.startServer runs the backend; the unknown path makes it
		// answer 404.
		app.settingsRepository = new PlainRequest("http://localhost:8765/nowhere", app.authStorage);
		ListenableTask<VideoMetadata> failed = app.getSettingsAsync();
		TestSupport.waitFor(failed::isDone);
		try {
			failed.get();
			throw new AssertionError("expected the load to fail");
		} catch (ExecutionException e) {
			assertEquals(404, ((HttpResponseException) e.getCause()).getStatusCode());
		}

		app.settingsRepository = settings;
		ListenableTask<VideoMetadata> task = app.getSettingsAsync();
		TestSupport.waitFor(task::isDone);
		VideoMetadata metadata = task.get();
		assertEquals("http://localhost:8765/ott", metadata.apiOttBaseUrl);
		assertEquals("http://localhost:8765/auth", metadata.apiAuthBaseUrl);
		assertEquals("http://localhost:8765/analytics/", metadata.analyticsEndpoint);
		assertTrue(metadata.vastUrl.startsWith("http://localhost:8765/vast?cb=[CACHEBUSTER]&ip="));
		assertTrue(metadata.searchEnabled);
		assertEquals("Demo Channel", metadata.about.title);
		assertEquals("http://localhost:8765/images/logo.png", metadata.about.imageUrl);

		ListenableTask<VideoMetadata> again = app.getSettingsAsync();
		// No waitFor here: a cached result must be done at once, without the main looper being
		// run.
		assertTrue(again.isDone());
		assertSame(metadata, again.get());
	}
}
