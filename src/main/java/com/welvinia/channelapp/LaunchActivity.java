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

	public final static int defaultValue = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch_activity);

		ListenableTask transition;
		
		// A non-empty introText selects the intro paths below.
		final boolean openDetails = !getString(R.string.introText).isEmpty();

		if(openDetails)
		{
			if(getResources().getBoolean(R.bool.canBrowse))
			{
				//check if app has launched previously
				SharedPreferences prefs = getSharedPreferences("launch", MODE_PRIVATE);
				// The first launch goes to IntroActivity. CategoryListActivity sets "launched" in
				// onCreate, so later launches skip the intro.
				final Class<? extends Activity> defClass =
						prefs.getBoolean("launched", false) ? CategoryListActivity.class : IntroActivity.class;
				
				transition = Task.completedWith(defClass);
			}
			else
			{
				// Without browsing, the target depends on the loaded session.
				transition =
						SessionManager.load().transform(IntroFunctions.LAUNCH_TARGET);
			}
		}
		else
		{
			if(getResources().getBoolean(R.bool.canBrowse))
			{
				// Browsing without intro text always opens the category list directly.
				transition = Task.completedWith(CategoryListActivity.class);
			}
			else
			{
				transition =
						SessionManager.load().transform(SharedFunctions.LAUNCH_TARGET);
			}
		}

		transition
				.onSuccessConsume(new BoundHandler(this, 3));
		
	}
	
}
