/*
 * Picks the first screen and hands it, once known, to a handler bound to this activity. With
 * browsing allowed the target is known at once; otherwise it comes from loading the session,
 * through intro-specific or shared launch-target functions depending on whether intro text exists.
 */
package com.welvinia.channelapp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.task.ListenableTask;
import app.task.Task;

import callbacks.IntroFunctions;
import callbacks.SharedFunctions;

import handlers.BoundHandler;

import video.gideo.bostonupc.R;

public class LaunchActivity extends Activity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch_activity);

		ListenableTask nextScreen;
		
		// An empty introText resource turns the intro off.
		final boolean hasIntroText = !getString(R.string.introText).isEmpty();

		if(hasIntroText)
		{
			if(getResources().getBoolean(R.bool.canBrowse))
			{
				//check if app has launched previously
				SharedPreferences prefs = getSharedPreferences("launch", MODE_PRIVATE);
				// Example: with intro text and browsing allowed, the first launch goes to
				// IntroActivity, and later launches go to CategoryListActivity once the launched
				// flag is set.
				final Class<? extends Activity> firstScreen =
						prefs.getBoolean("launched", false) ? CategoryListActivity.class : IntroActivity.class;
				
				nextScreen = Task.completedWith(firstScreen);
			}
			else
			{
				nextScreen =
						SessionManager.load().transform(IntroFunctions.LAUNCH_TARGET);
			}
		}
		else
		{
			if(getResources().getBoolean(R.bool.canBrowse))
			{
				nextScreen = Task.completedWith(CategoryListActivity.class);
			}
			else
			{
				nextScreen =
						SessionManager.load().transform(SharedFunctions.LAUNCH_TARGET);
			}
		}

		nextScreen
				.onSuccessConsume(new BoundHandler(this, 3));
		
	}
	
}
