/*
 * Loads the session token through a single expiring cache keyed by null. The app restarts by
 * clearing the stored token and that cache, then relaunching the launch activity.
 */
package com.welvinia.channelapp;

import android.content.Context;
import android.content.Intent;

import app.api.TokenInfo;

import app.task.ExpiringCache;
import app.task.ListenableTask;

import g1.StoredSessionLoader;

public class SessionManager {
	public static final ExpiringCache<TokenInfo, Void> cache;

	public SessionManager() {
		super();
	}

	public static void clearCache() {
		synchronized (cache.entries) {
			// Null is the only key load uses, so removing it discards the single cached entry.
			cache.entries.remove(null);
		}
	}

	public static void restartApp(Context context) {
		ChannelApplication.instance.authStorage.clearToken();
		clearCache();
		Intent restartIntent = new Intent(context, LaunchActivity.class);
		restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// CLEAR_TASK with NEW_TASK drops the existing activities, so the app starts again from the
		// launch screen.
		restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(restartIntent);
	}

	static {
		cache = new ExpiringCache<>(StoredSessionLoader.INSTANCE);
	}
	
	public static ListenableTask<TokenInfo> load() {
		return cache.apply(null);
	}
}
