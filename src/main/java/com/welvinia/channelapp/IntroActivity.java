/*
 * Sets up the intro screen: each button gets a listener from the ui package with kind
 * defaultValue, and the subscribe and browse buttons are hidden when the canSubscribe or canBrowse
 * resources are false. Last, the session cache is cleared and the session reloaded, with success
 * passed to a function bound to this activity and failures to the shared session failure handler.
 */
package com.welvinia.channelapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import app.ui.NavigateToWelcomeListener;
import app.ui.NavigationClickListener;
import app.ui.ViewClickHandler;

import callbacks.BoundFunction;
import callbacks.FailureHandlers;

import video.gideo.bostonupc.R;

/**
 * This is the first page shown upon the initial loading of the app. It offers to subscribe, to log in
 * and to browse the channel.
 */
public class IntroActivity extends Activity
{

	/**
	 * Kind passed to each button listener.
	 */
	public final static int defaultValue = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro_activity);

		Button subscribeButton = (Button)findViewById(R.id.subscribeButton);
		Button loginButton = (Button)findViewById(R.id.loginButton);
		Button browseButton = (Button)findViewById(R.id.browseButton);

		NavigateToWelcomeListener subscribeListener = new NavigateToWelcomeListener(this, defaultValue);
		subscribeButton.setOnClickListener(subscribeListener);

		ViewClickHandler loginListener = new ViewClickHandler(this, defaultValue);
		loginButton.setOnClickListener(loginListener);

		NavigationClickListener browseListener = new NavigationClickListener(this, defaultValue);
		browseButton.setOnClickListener(browseListener);

		if (!getResources().getBoolean(R.bool.canSubscribe))
		{
			// The listener stays set; GONE also removes the button from the layout.
			subscribeButton.setVisibility(Button.GONE);
		}
		
		if(!getResources().getBoolean(R.bool.canBrowse))
		{
			browseButton.setVisibility(Button.GONE);
		}

		SessionManager.clearCache();
		SessionManager.load().transform(new BoundFunction(this, 6)).onFailure(FailureHandlers.SESSION_FAILURE);
	}
}
