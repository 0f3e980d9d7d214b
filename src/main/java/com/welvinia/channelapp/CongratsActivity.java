/*
 * Congratulations screen whose ButtonOnClick, given the congrats button, opens the category list
 * as a new task.
 */
package com.welvinia.channelapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import video.gideo.bostonupc.R;

public class CongratsActivity extends Activity
{
	public void ButtonOnClick(View v)
	{
		if(v.getId() == R.id.congratsButton)
		{
			Intent intent = new Intent(getApplicationContext(), CategoryListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Together with NEW_TASK this clears the existing task, so back does not return here.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.congrats_activity);
	}
}
