package com.welvinia.channelapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import video.gideo.bostonupc.R;

/**
 * This screen asks whether the user is a subscriber: "yes" leads to the login screen, "no" to the
 * welcome screen.
 */
public class SubscriberActivity extends Activity
{

	public void ButtonOnClick(View v)
	{
		// Clicks from any other view leave intent null, so nothing starts.
		Intent intent = null;
		switch(v.getId())
		{
			case R.id.yesButton:
				intent = new Intent(getApplicationContext(), LoginActivity.class);
				break;
			case R.id.noButton:
				intent = new Intent(getApplicationContext(), WelcomeActivity.class);
				break;
		}

		if(intent != null)
		{
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscriber_activity);
	}
}
