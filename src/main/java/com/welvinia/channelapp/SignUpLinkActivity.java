/*
 * Static screen that only shows the sign-up link layout.
 */
package com.welvinia.channelapp;

import android.app.Activity;
import android.os.Bundle;

import video.gideo.bostonupc.R;

public class SignUpLinkActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_up_link);
	}
}
