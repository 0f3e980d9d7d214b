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
		app.settingsRepository = new PlainRequest("http://localhost:8765/nowhere", app.dataStore);
		ListenableTask<VideoMetadata> failed = app.getCachedValue();
		TestSupport.waitFor(failed::isDone);
		try {
			failed.get();
			throw new AssertionError("expected the load to fail");
		} catch (ExecutionException e) {
			assertEquals(404, ((HttpResponseException) e.getCause()).getStatusCode());
		}

		app.settingsRepository = settings;
		ListenableTask<VideoMetadata> task = app.getCachedValue();
		TestSupport.waitFor(task::isDone);
		VideoMetadata metadata = task.get();
		assertEquals("http://localhost:8765/ott", metadata.director);
		assertEquals("http://localhost:8765/auth", metadata.cast);
		assertEquals("http://localhost:8765/analytics/", metadata.rating);
		assertTrue(metadata.thumbnail.startsWith("http://localhost:8765/vast?cb=[CACHEBUSTER]&ip="));
		assertTrue(metadata.adult);
		assertEquals("Demo Channel", metadata.labels.model);
		assertEquals("http://localhost:8765/images/logo.png", metadata.labels.brand);

		ListenableTask<VideoMetadata> again = app.getCachedValue();
		assertTrue(again.isDone());
		assertSame(metadata, again.get());
	}
}
