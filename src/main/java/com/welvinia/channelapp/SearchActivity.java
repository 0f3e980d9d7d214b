/*
 * Single-pane search screen, started by CategoryListActivity; it only sets the search layout.
 */
package com.welvinia.channelapp;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import video.gideo.bostonupc.R;

public class SearchActivity extends FragmentActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
	}
}
