/*
 * Main category screen that turns a selected category into an action: a configured external link
 * first, then, by type, a login screen, an app restart, search, an about page or a video list. In
 * a two-pane layout the target is shown as a fragment in the video list frame through
 * showFragment; otherwise a separate activity is started. Search queries come back to this
 * activity as ACTION_SEARCH intents in onNewIntent, and a locale change finishes the activity.
 */
package com.welvinia.channelapp;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ui.AboutFragment;

import network.Connectivity;

import video.gideo.bostonupc.R;

public class CategoryListActivity extends FragmentActivity implements CategoryListFragment.OnCategorySelectedListener
{

	/**
	 * Set in onCreate; chooses between fragments inside this screen and separate activities.
	 */
	public boolean m_twoPane = false;
	// Registered in onCreate, unregistered in onDestroy.
	public BroadcastReceiver m_localeReceiver;
	
	@Override
	public void onCategorySelected(ChannelEntry category, boolean focus)
	{

		// The two arrays are parallel: the title at index i maps to the link at index i. If
		// category.title equals titleKeys[2], link becomes links[2]; with no match it stays empty.
		String[] titleKeys = getResources().getStringArray(R.array.category_link_title_keys);
		String[] links = getResources().getStringArray(R.array.category_link_title_values);

		String link = "";
		for(int i = 0; i < titleKeys.length; i++)
		{
			if(titleKeys[i].equals(category.title))
			{
				link = links[i];
				break;
			}
		}
		// A configured link takes precedence over the category's type.
		if (!link.equals(""))
		{
			try
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				// Store links are pinned to the store app; if that app is missing, the same
				// exception path opens the link in WebLinkActivity.
				if(link.startsWith("https://play.google.com/store/"))
				{
					intent.setPackage("com.android.vending");
				}
				startActivity(intent);
			}
			catch(ActivityNotFoundException ex)
			{
				// the device does not have a browser
				Intent intent = new Intent(this, WebLinkActivity.class);
				intent.putExtra("link", link);
				startActivity(intent);
			}
		}
		else if(category.type == 4) //login
		{
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
		else if(category.type == 5)
		{
			SessionManager.restartApp(this);
		}
		else if(category.type == 2) //search
		{
			// The flag is inverted before being passed on as mFocus: focus false gives a
			// SearchFragment that focuses the query field on resume.
			focus = !focus;
			// The in-app search is shown only when the system search UI was not started.
			if(!onSearchRequested())
			{
				if(m_twoPane)
				{
					Bundle bundle = new Bundle();
					bundle.putBoolean("mFocus", focus);
					SearchFragment frag = new SearchFragment();
					frag.setArguments(bundle);
					showFragment(frag);
				}
				else
				{
					startActivity(new Intent(getApplicationContext(), SearchActivity.class));
				}
			}
		}
		else if(category.type == 3) //about
		{
			if(m_twoPane)
			{
				showFragment(AboutFragment.newInstance(category.title, category.description));
			}
			else
			{
				Intent intent = new Intent();
				intent.setClass(this, AboutActivity.class);
		
				intent.putExtra("label", category.title);
				intent.putExtra("description", category.description);
				startActivity(intent);
			}
		}
		else
		{
			// Any other type opens the video list for the category key, with an empty query.
			openVideoList(category.title, category.key, "");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_list_activity);
	
		//Acknowledges that the app has launched
		SharedPreferences prefs = getSharedPreferences("launch", MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putBoolean("launched", true);
		editor.apply();

		View videoList = findViewById(R.id.videoListFrame);
		// two panes when the video list frame is part of this layout and visible
		m_twoPane = videoList != null && videoList.getVisibility() == View.VISIBLE;

		if (!Connectivity.isConnected(getApplicationContext()))
		{
			Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setText("Internet connection not found.");
			toast.show();
		}
		
		m_localeReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				Log.v("locale","locale changed, terminating");
				finish();
			}
		};
		registerReceiver(m_localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
	}

	@Override
	public void onDestroy()
	{
		unregisterReceiver(m_localeReceiver);
		super.onDestroy();
	}
	
	public final void showFragment(Fragment fragment)
	{
		FragmentManager manager = getSupportFragmentManager();
		// The pop is queued before the replace transaction is committed, so it is applied before
		// the new entry is added to the back stack.
		manager.enqueueAction(manager.new PopBackStackState(null, -1, 1) ,false);
		BackStackRecord transaction = new BackStackRecord(manager);
		transaction.replace(R.id.videoListFrame, fragment);
		// Back then removes the shown fragment.
		transaction.addToBackStack();
		transaction.commit();
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// check for search intent
		if (android.content.Intent.ACTION_SEARCH.equals(intent.getAction()))
		{
			String searchQuery = intent.getStringExtra(SearchManager.QUERY);
			// For the query cats the label reads Search Results - "cats", with category id search.
			openVideoList("Search Results - \"" + searchQuery + "\"", "search", searchQuery);
		}
	}

	@Override
	public boolean onSearchRequested()
	{
		return super.onSearchRequested();
	}

	public void openVideoList(String label, String categoryId, String searchQuery)
	{
		if (m_twoPane)
		{
			showFragment(VideoListFragment.newInstance(label, categoryId, searchQuery,false));
		}
		else
		{
			// A single pane passes the three values as extras named label, categoryId and
			// searchQuery.
			Intent intent = new Intent();
			intent.setClass(this, VideoListActivity.class);
	
			intent.putExtra("label", label);
			intent.putExtra("categoryId", categoryId);
			intent.putExtra("searchQuery", searchQuery);
	
			startActivity(intent);
		}
	}

}
