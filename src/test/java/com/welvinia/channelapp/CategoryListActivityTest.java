/*
 * Drives CategoryListActivity against the local backend that TestSupport.startServer starts,
 * reading the rows its adapter shows and clicking them to check which screen each row opens.
 * loadedList and titles are shared helpers that SearchFragmentTest also uses. loadedList must run
 * before titles, because the adapter is set only after the asynchronous category load posts back
 * to the main looper. A second test logs in first, so the last row becomes Logout instead of
 * Login.
 */
package com.welvinia.channelapp;

import static com.welvinia.channelapp.LaunchActivityTest.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import video.gideo.bostonupc.R;

@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/**
	 * Returns the list only after its adapter is set. TestSupport.waitFor idles the main looper so
	 * the background load can deliver, and it fails after 15 seconds.
	 */
	static ListView loadedList(CategoryListActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.categoryList);
		TestSupport.waitFor(() -> list.getAdapter() != null);
		return list;
	}

	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((ChannelEntry) list.getAdapter().getItem(i)).title);
		}
		return titles;
	}

	@Test
	public void showsSearchTheRootCategoriesAndLoginAndRoutesRows() {
		CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
		ListView list = loadedList(activity);
		// The clicks below rely on this order: position 0 is Search, 1 Movies, 5 Website, 6 Demo
		// Channel and 7 Login.
		assertEquals(Arrays.asList("Search", "Movies", "Radio", "Live", "Coming Soon", "Website", "Demo Channel", "Login"), titles(list));

		list.performItemClick(null, 1, 0);
		Intent videos = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoListActivity.class.getName(), videos.getComponent().getClassName());
		assertEquals("movies", videos.getStringExtra("categoryId"));
		assertEquals("Movies", videos.getStringExtra("label"));

		list.performItemClick(null, 5, 0);
		Intent site = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals(activity.getString(R.string.siteUrl), site.getDataString());
		// without a browser the configured link opens in WebLinkActivity
		shadowOf(activity.getApplication()).checkActivities(true);
		list.performItemClick(null, 5, 0);
		assertEquals(activity.getString(R.string.siteUrl), assertStarted(activity, WebLinkActivity.class).getStringExtra("link"));
		shadowOf(activity.getApplication()).checkActivities(false);

		list.performItemClick(null, 6, 0);
		Intent about = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		assertEquals("A small demo channel served by the backend stand-in.", about.getStringExtra("description"));

		list.performItemClick(null, 7, 0);
		assertStarted(activity, LoginActivity.class);
	}

	@Test
	public void withASessionLogoutRestartsTheAppWithoutTheToken() {
		LoginActivityTest.logIn("viewer", "view-pass");
		CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
		ListView list = loadedList(activity);
		List<String> titles = titles(list);
		assertEquals("Logout", titles.get(titles.size() - 1));
		assertEquals(-1, titles.indexOf("Login"));

		// Logout is the last row, so its position is the size minus one rather than the fixed 7
		// used for Login above.
		list.performItemClick(null, titles.size() - 1, 0);
		assertStarted(activity, LaunchActivity.class);
		// Logout must also remove the stored token, not only swap the row.
		assertNull(ChannelApplication.instance.authStorage.loadToken());
	}
}
