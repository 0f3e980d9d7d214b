package com.welvinia.channelapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Shared test helpers: the backend stand-in, and waiting for work that finishes on the main looper. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the backend stand-in on localhost:8765 (once per JVM) and forgets the cached session. */
	public static void startServer() {
		server.ChannelServer.start();
		SessionManager.clearCache();
	}

	/** Runs the main looper until the condition holds; background tasks post their results there. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
