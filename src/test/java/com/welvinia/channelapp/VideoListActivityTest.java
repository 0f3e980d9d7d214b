/*
 * Opens VideoListActivity with label, category ID and search query extras against the local
 * backend, and inspects the VideoListFragment in its videoListFrame. loaded waits for the
 * fragment's progress bar to be gone. ids turns each row into a video id or, for a subcategory
 * row, its key. The tests cover the Movies listing with a subcategory first, how video and
 * subcategory clicks are routed, the empty label for a category with no items, and a search whose
 * query contains a colon and a space.
 */
package com.welvinia.channelapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import video.gideo.bostonupc.R;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	static VideoListActivity open(String label, String categoryId, String searchQuery) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
				.putExtra("label", label).putExtra("categoryId", categoryId).putExtra("searchQuery", searchQuery);
		return Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
	}

	static VideoListFragment loaded(VideoListActivity activity) {
		VideoListFragment fragment = (VideoListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.videoListFrame);
		TestSupport.waitFor(() -> fragment.progressBar.getVisibility() == View.GONE);
		return fragment;
	}

	static List<String> ids(VideoListFragment fragment) {
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < fragment.videoList.getAdapter().getCount(); i++) {
			Object item = fragment.videoList.getAdapter().getItem(i);
			// Rows are either VideoEntry or ChannelEntry; any other type would fail the
			// ChannelEntry cast.
			ids.add(item instanceof VideoEntry ? ((VideoEntry) item).id : ((ChannelEntry) item).key);
		}
		return ids;
	}

	@Test
	public void listsSubCategoriesAndVisibleVideosAndRoutesClicks() {
		VideoListActivity activity = open("Movies", "movies", "");
		VideoListFragment fragment = loaded(activity);
		assertEquals("Movies", ((TextView) activity.findViewById(R.id.categoryLabel)).getText().toString());
		assertEquals(Arrays.asList("classics", "v-free", "v-ads", "v-members", "v-trailer"), ids(fragment));

		// Position 1 is v-free, the first video after the classics subcategory row at position 0.
		fragment.videoList.performItemClick(null, 1, 0);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("v-free", ((VideoEntry) details.getSerializableExtra("video")).id);

		// A subcategory click replaces the fragment inside the same activity rather than starting
		// a new one, so a different fragment must now sit in the frame.
		fragment.videoList.performItemClick(null, 0, 0);
		VideoListFragment classics = (VideoListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.videoListFrame);
		assertNotSame(fragment, classics);
		assertEquals("classics", classics.categoryId);
	}

	@Test
	public void anEmptyCategoryShowsTheEmptyLabel() {
		VideoListFragment fragment = loaded(open("Coming Soon", "empty", ""));
		assertEquals(View.VISIBLE, fragment.emptyLabel.getVisibility());
		assertEquals(View.GONE, fragment.videoList.getVisibility());
	}

	@Test
	public void searchListsTheMatchingVideos() {
		// The label is passed through unchanged, while the query "lights: the" is what is
		// searched; only v-after-2 matches it.
		VideoListFragment fragment = loaded(open("Search Results - \"lights: the\"", "search", "lights: the"));
		assertEquals(Arrays.asList("v-after-2"), ids(fragment));
	}
}
