/*
 * Exercises CategoryListActivity as a screen. With the "+land" qualifier, a chosen row opens a
 * fragment in the videoListFrame pane instead of a new activity, and a locale-change broadcast
 * finishes the activity. openList starts the local backend, builds the activity and waits until
 * the list has rows. choose scrolls to the row with a given title, clicks it and returns the
 * fragment through secondPane, which also asserts that the frame holds exactly that fragment's
 * view. One test swaps the settings request to load another account's about entry, then reopens
 * the list.
 */
package com.welvinia.channelapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.api.PlainRequest;
import app.ui.AboutFragment;

import java.io.IOException;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import video.gideo.bostonupc.R;

/** The category list as a screen: two panes (land layout) and closing on a locale change. */
@RunWith(RobolectricTestRunner.class)
public class CategoryListScreenTest {

	/**
	 * Set fresh by openList before each test, and again when a test calls openList itself.
	 */
	CategoryListActivity activity;
	ListView list;

	@Before
	public void openList() {
		TestSupport.startServer();
		activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
		list = activity.findViewById(R.id.categoryList);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
	}

	/** What the second pane shows: one view, the one of the fragment found there. */
	Fragment secondPane() {
		Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.videoListFrame);
		ViewGroup frame = activity.findViewById(R.id.videoListFrame);
		// A child count of 1 catches a previous fragment's view left behind after a replace.
		assertEquals(1, frame.getChildCount());
		assertSame(shown.mView, frame.getChildAt(0));
		return shown;
	}

	Fragment choose(String title) {
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			if (title.equals(((ChannelEntry) rows.getItem(i)).title)) {
				// scrolled to, the row is drawn
				list.setSelection(i);
				// Runs pending layout on the main looper so the selection takes effect before the
				// click, which is given a null view.
				shadowOf(Looper.getMainLooper()).idle();
				list.performItemClick(null, i, i);
				return secondPane();
			}
		}
		// Reached when no row has this exact title; String.equals makes the match case-sensitive.
		throw new AssertionError("no row " + title);
	}

	@Test
	@Config(qualifiers = "+land")
	public void twoPanesShowTheChosenCategoryAndReplaceIt() {
		assertEquals("Movies", ((VideoListFragment) choose("Movies")).label);
		assertEquals("Radio", ((VideoListFragment) choose("Radio")).label);
		// the first choice was popped off the back stack: one Back empties the pane
		activity.onBackPressed();
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.videoListFrame)).getChildCount());
		assertFalse(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "+land")
	public void twoPanesShowAboutInTheSecondPane() {
		AboutFragment shown = (AboutFragment) choose("Demo Channel");
		assertEquals("Demo Channel", shown.label);
		assertEquals("A small demo channel served by the backend stand-in.", shown.description);

		// settings whose about has no subtitle: those of the backend's account "plain"
		ChannelApplication app = ChannelApplication.instance;
		// The anonymous subclass adds AccountID=plain to every settings request, so the backend
		// answers with that account's settings instead of the default ones.
		app.settingsRepository = new PlainRequest(app.getString(R.string.getSettingsEndpoint), app.authStorage) {
			@Override
			public XmlPullParser fetchXml(Map<String, String> args, boolean authenticated) throws IOException, XmlPullParserException {
				args.put("AccountID", "plain");
				return super.fetchXml(args, authenticated);
			}
		};
		// Clearing the cache entries forces the next settings read through the new request,
		// instead of returning the cached Demo Channel about entry.
		app.settingsCache.entries.clear();
		openList();
		shown = (AboutFragment) choose("Plain Channel");
		assertEquals("Only a title and a description.", shown.description);
	}

	@Test
	public void localeChangeClosesTheList() {
		assertFalse(activity.isFinishing());
		activity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
		// The broadcast is delivered on the main looper, which must be idled before the finish can
		// be observed.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
