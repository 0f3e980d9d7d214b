/*
 * Supplies cast options whose application id comes from the castAppId string resource, and returns
 * null rather than an empty list for additional session providers.
 */
package com.welvinia.channelapp;

import android.content.Context;

import cast.sessions.CastOptions;
import cast.sessions.OptionsProvider;
import cast.sessions.SessionProvider;

import java.util.List;

import video.gideo.bostonupc.R;

public class CastOptionsProvider implements OptionsProvider
{
	@Override
	public CastOptions getCastOptions(Context context)
	{
		CastOptions.Builder builder = new CastOptions.Builder();
		builder.applicationId = context.getString(R.string.castAppId);
		return builder.build();
	}

	@Override
	public List<SessionProvider> getAdditionalSessionProviders(Context context)
	{
		return null;
	}

}
