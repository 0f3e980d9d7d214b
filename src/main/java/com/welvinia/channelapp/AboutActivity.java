/*
 * Shows one about page: it reads a label and a description from the starting intent and puts an
 * AboutFragment built from them into the list frame.
 */
package com.welvinia.channelapp;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ui.AboutFragment;

import video.gideo.bostonupc.R;

public class AboutActivity extends FragmentActivity
{

	public String label;
	public String description;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list_activity);
		// Expects extras; without them getExtras returns null and reading label throws.
		Bundle extras = getIntent().getExtras();
		label = extras.getString("label");
		description = extras.getString("description");
		
		AboutFragment about =
		(AboutFragment) getSupportFragmentManager().findFragmentById(R.id.videoListFrame);
		
		// A fragment restored after recreation is kept, so a second one is not added on top of it.
		if(about == null)
		{
			FragmentManager manager = getSupportFragmentManager();
			BackStackRecord transaction = new BackStackRecord(manager);
			AboutFragment frag = AboutFragment.newInstance(label, description);
			transaction.replace(R.id.videoListFrame, frag);
			transaction.commit();
		}
	}

}
