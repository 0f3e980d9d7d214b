/*
 * Process-wide holder: onCreate publishes the instance and builds the auth storage and the
 * settings request. Settings come from a cache, and the token request and channel client tasks are
 * both transformed from that same settings task.
 */
package com.welvinia.channelapp;

import android.app.Application;
import android.content.Context;

import app.api.AuthStorage;
import app.api.ChannelClient;
import app.api.PlainRequest;
import app.api.TokenRequest;
import app.api.VideoMetadata;
import app.task.ExpiringCache;
import app.task.ListenableTask;
import app.ui.SettingsLoader;

import callbacks.BoundFunction;

import handlers.BoundHandler;

import video.gideo.bostonupc.R;

public class ChannelApplication extends Application
{
	// store the setting data, kept for one hour
	public final ExpiringCache<VideoMetadata, Void> settingsCache =
			new ExpiringCache<VideoMetadata, Void>(60 * 60 * 1000L, new SettingsLoader(this));
	public AuthStorage authStorage;
	public PlainRequest settingsRepository;

	/**
	 * Null until onCreate runs, so getAppContext must not be called before that.
	 */
	public static ChannelApplication instance;
	
	
	public static Context getAppContext()
	{
	  return instance.getApplicationContext();
	}
		
	public ListenableTask<TokenRequest> getTokenRequestAsync()
	{
		return getSettingsAsync().transform(new BoundHandler(this, 2));
	}
	
	public ListenableTask<VideoMetadata> getSettingsAsync()
	{
		// The input type is Void, so null is the only argument.
		return settingsCache.apply(null);
	}
	
	public ListenableTask<ChannelClient> getChannelClientAsync()
	{
		return getSettingsAsync().transform(new BoundFunction(this, 5));
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		authStorage = new AuthStorage(getApplicationContext());
		// The request uses authStorage, so authStorage must be created first.
		settingsRepository =
				new PlainRequest(getApplicationContext().getString(R.string.getSettingsEndpoint), authStorage);
	}
}
