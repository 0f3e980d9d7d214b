/*
 * Follows a search from end to end on a television configuration. The Search row of the category
 * list opens SearchActivity, whose button is enabled only once the query has text, and pressing
 * the button sends ACTION_SEARCH with the query. The test checks that this intent resolves to the
 * singleTask CategoryListActivity and delivers it with newIntent. It then opens the
 * VideoListActivity that the list starts, expecting a labelled results list that includes the
 * video v-after-2.
 */
package com.welvinia.channelapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import video.gideo.bostonupc.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class SearchFragmentTest {

	@Test
	public void searchFromTheCategoryListOpensLabelledResults() throws Exception {
		TestSupport.startServer();
		ActivityController<CategoryListActivity> categories = Robolectric.buildActivity(CategoryListActivity.class).setup();
		ListView rows = CategoryListActivityTest.loadedList(categories.get());
		// Position 0 is the Search row, as the row order asserted in CategoryListActivityTest
		// shows.
		rows.performItemClick(null, 0, 0);
		Intent opened = LaunchActivityTest.assertStarted(categories.get(), SearchActivity.class);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
		Button button = search.findViewById(R.id.searchButton);
		EditText query = search.findViewById(R.id.searchQuery);
		assertFalse(button.isEnabled());
		query.setText("night");
		assertTrue(button.isEnabled());
		button.performClick();

		Intent sent = shadowOf(search).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEARCH, sent.getAction());
		assertEquals("night", sent.getStringExtra(SearchManager.QUERY));
		// singleTask: Android hands the search to the category list below SearchActivity
		ActivityInfo target = search.getPackageManager().getActivityInfo(sent.getComponent(), 0);
		assertEquals(CategoryListActivity.class.getName(), target.name);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode);
		// The intent is handed to the existing list activity by hand, as Android would do for a
		// singleTask target already in the task.
		categories.newIntent(sent);

		VideoListActivity results = Robolectric.buildActivity(VideoListActivity.class, LaunchActivityTest.assertStarted(categories.get(), VideoListActivity.class)).setup().get();
		assertEquals("Search Results - \"night\"", ((TextView) results.findViewById(R.id.categoryLabel)).getText().toString());
		ListView list = results.findViewById(R.id.videoList);
		TestSupport.waitFor(() -> list.isShown());
		String found = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			found += ((VideoEntry) list.getAdapter().getItem(i)).id + " ";
		}
		// The space appended after each id keeps the check from matching a longer id that merely
		// starts with v-after-2.
		assertTrue(found, found.contains("v-after-2 "));
	}
}
