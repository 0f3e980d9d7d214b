/*
 * Drives VideoPlayerActivity against media served by the local backend, steering the activity's
 * player field with setPosition, end and fail. video finds an entry in a category's catalogue, and
 * open builds the player intent with a resume choice. playing waits until a given URL is ready
 * with play-when-ready set, and dialogAfter waits for a newer alert dialog. watchUntil creates a
 * bookmark by playing, seeking and stopping. The tests cover access denials, resume prompts,
 * prerolls and inline ad breaks, the watched state at the end, stop and restart, error dialogs,
 * audio streams, watch reporting and live offsets.
 */
package com.welvinia.channelapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import app.task.ListenableTask;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import video.gideo.bostonupc.R;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
	/**
	 * Every media URL the player is expected to open begins with this backend path.
	 */
	static final String BASE = "http://localhost:8765/media/";

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/** The video as the catalogue lists it. */
	static VideoEntry video(String categoryId, String id) throws Exception {
		// Fetches the category through the app's channel client, so the entry carries the fields
		// the catalogue gives, then matches by id among VideoEntry items only.
		ListenableTask<List<ContentItem>> list = ChannelApplication.instance.getChannelClientAsync()
				.transformAsync(client -> client.fetchCategories(categoryId));
		TestSupport.waitFor(list::isDone);
		for (ContentItem item : list.get()) {
			if (item instanceof VideoEntry && id.equals(((VideoEntry) item).id)) {
				return (VideoEntry) item;
			}
		}
		throw new AssertionError(id);
	}

	/**
	 * A null resume leaves the choice to the activity, which asks when a bookmark exists. As the
	 * tests below show, TRUE resumes from the bookmark and FALSE starts over.
	 */
	static ActivityController<VideoPlayerActivity> open(VideoEntry video, Boolean resume) {
		Intent intent = VideoPlayerActivity.createIntent(ChannelApplication.instance, video, resume);
		return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
	}

	/** Waits until the player plays a media item with this URL and returns the item. */
	static MediaItem playing(VideoPlayerActivity activity, String url) {
		// State 3 is ExoPlayer's STATE_READY. The URL check tells the preroll from the main video,
		// since both play in the same player.
		TestSupport.waitFor(() -> activity.player != null && activity.player.getPlaybackState() == 3 && activity.player.getPlayWhenReady()
				&& activity.player.getMediaItem().uri.toString().equals(url));
		return activity.player.getMediaItem();
	}

	/** Waits for a dialog other than the previous one. */
	static AlertDialog dialogAfter(AlertDialog previous) {
		// Comparing with the previous dialog matters because ShadowAlertDialog keeps returning the
		// last dialog shown, including one from an earlier activity in the same test.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != previous);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Plays the video from the start, moves to the position and leaves the player, which saves the bookmark. */
	static void watchUntil(VideoEntry video, long positionMs) {
		ActivityController<VideoPlayerActivity> controller = open(video, Boolean.FALSE);
		VideoPlayerActivity activity = controller.get();
		TestSupport.waitFor(() -> activity.player != null && activity.player.getPlaybackState() == 3);
		// When ads apply, the first item to become ready is the preroll, so it is ended and the
		// wait repeats for the main video before seeking.
		if (activity.shouldShowAds()) {
			activity.player.end();
			TestSupport.waitFor(() -> activity.player.getPlaybackState() == 3);
		}
		activity.player.setPosition(positionMs);
		// Pausing and stopping release the player, and that is when the bookmark is saved. Waiting
		// for a null player confirms the release before destroy.
		controller.pause().stop();
		TestSupport.waitFor(() -> activity.player == null);
		controller.destroy();
	}

	/** Opens the video's details, presses Play and returns the player it starts. */
	static VideoPlayerActivity playFromDetails(VideoEntry video) {
		Intent details = new Intent(ChannelApplication.instance, VideoDetailsActivity.class).putExtra("video", video);
		VideoDetailsActivity detailsActivity = Robolectric.buildActivity(VideoDetailsActivity.class, details).setup().get();
		View play = detailsActivity.findViewById(R.id.playVideoButton);
		TestSupport.waitFor(() -> play.getVisibility() == View.VISIBLE);
		play.performClick();
		// The Play button's intent is only recorded, so it is taken from the details activity and
		// started by hand.
		Intent intent = shadowOf(detailsActivity).getNextStartedActivity();
		return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
	}

	@Test
	public void playsAVideoWithItsSubtitleAndShowsTheCaptionsToggle() throws Exception {
		VideoPlayerActivity activity = playFromDetails(video("classics", "v-subs"));

		MediaItem item = playing(activity, BASE + "v-subs.mp4");
		assertEquals(BASE + "v-subs.en.vtt", item.subtitles.get(0).uri.toString());
		assertEquals("text/vtt", item.subtitles.get(0).mimeType);
		assertNull(item.adTagUri);
		assertEquals(View.GONE, activity.loadingView.getVisibility());
		assertEquals(View.VISIBLE, activity.subtitleToggle.getVisibility());
		// Captions stay off until the toggle is pressed, which enables the renderer at index 2 of
		// the track selector.
		assertTrue(activity.trackSelector.rendererDisabled[2]);
		activity.subtitleToggle.performClick();
		assertFalse(activity.trackSelector.rendererDisabled[2]);
	}

	@Test
	public void withoutAccessThePlayerSendsToSubscribeOrAsksAndHiddenVideosClose() throws Exception {
		VideoEntry members = video("movies", "v-members");
		// With no session, a members-only video finishes the player and starts SubscriberActivity.
		VideoPlayerActivity activity = open(members, null).get();
		TestSupport.waitFor(activity::isFinishing);
		assertEquals(SubscriberActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		LoginActivityTest.logIn("viewer", "view-pass");
		activity = open(members, null).get();
		// Logged in as a viewer, the activity shows an access-denied dialog instead. Its positive
		// button finishes the activity and leaves the player field null.
		AlertDialog denied = dialogAfter(null);
		assertTrue(shadowOf(denied).getMessage().toString().startsWith("You do not have access"));
		denied.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(activity::isFinishing);
		assertNull(activity.player);

		VideoPlayerActivity asked = open(members, null).get();
		// On the next denial the negative button is pressed, which leads to LoginActivity instead.
		dialogAfter(denied).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestSupport.waitFor(asked::isFinishing);
		assertEquals(LoginActivity.class.getName(), shadowOf(asked).getNextStartedActivity().getComponent().getClassName());

		VideoEntry hidden = new VideoEntry();
		// An entry whose free availability is HIDE, with no other fields set, finishes the player
		// without starting anything.
		hidden.freeAvailability = ContentItem.Availability.HIDE;
		activity = open(hidden, null).get();
		TestSupport.waitFor(activity::isFinishing);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aBookmarkedVideoAsksThenResumesWithoutPrerollOrStartsOver() throws Exception {
		LoginActivityTest.logIn("viewer", "view-pass");
		VideoEntry ads = video("movies", "v-ads");
		// The 42000 ms position becomes the bookmark that the next open asks about.
		watchUntil(ads, 42000);

		VideoPlayerActivity activity = open(ads, null).get();
		AlertDialog ask = dialogAfter(null);
		assertEquals(activity.getString(R.string.resumePrompt), shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Resuming skips the preroll: the first item to play is the main stream, positioned at 42
		// s.
		playing(activity, BASE + "v-ads.m3u8");
		assertEquals(42000, activity.player.getCurrentPosition());

		activity = open(ads, null).get();
		dialogAfter(ask).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Starting over plays the preroll first, from position 0.
		playing(activity, BASE + "ad-1.mp4");
		assertEquals(0, activity.player.getCurrentPosition());
	}

	@Test
	public void aTrailerStartsAtZeroDespiteItsBookmark() throws Exception {
		LoginActivityTest.logIn("subscriber", "sub-pass");
		VideoEntry movie = video("movies", "v-trailer");
		// The bookmark is saved on the trailer entry itself, which the details screen's trailer
		// button then plays.
		watchUntil(movie.trailer, 30000);

		Intent details = new Intent(ChannelApplication.instance, VideoDetailsActivity.class).putExtra("video", movie);
		VideoDetailsActivity detailsActivity = Robolectric.buildActivity(VideoDetailsActivity.class, details).setup().get();
		detailsActivity.findViewById(R.id.playTrailerButton).performClick();
		Intent intent = shadowOf(detailsActivity).getNextStartedActivity();
		VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		playing(activity, BASE + "t-trailer.mp4");
		assertEquals(0, activity.player.getCurrentPosition());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void thePrerollPlaysFirstThenTheVideoAndAFailedPrerollIsSkipped() throws Exception {
		VideoEntry ads = video("movies", "v-ads");
		VideoPlayerActivity activity = open(ads, null).get();
		// The preroll plays as a plain media item with no ad tag, and casting is disabled while it
		// plays.
		assertNull(playing(activity, BASE + "ad-1.mp4").adTagUri);
		assertFalse(activity.castController.castingEnabled);
		activity.player.end();
		playing(activity, BASE + "v-ads.m3u8");
		// After the preroll ends, the main stream plays and the cast controller becomes active.
		assertTrue(activity.castController.active);

		activity = open(ads, null).get();
		playing(activity, BASE + "ad-1.mp4");
		// A failing preroll moves on to the main video without the error dialog that a failure of
		// the main video shows.
		activity.player.fail(new ExoPlaybackException("bad ad"));
		playing(activity, BASE + "v-ads.m3u8");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void cuePointsBecomeAnInlineVmapWithTheExpandedAdTag() throws Exception {
		VideoPlayerActivity activity = open(video("movies", "v-ads"), null).get();
		playing(activity, BASE + "ad-1.mp4");
		activity.player.end();
		String adTag = playing(activity, BASE + "v-ads.m3u8").adTagUri.toString();
		String prefix = "data:application/xml;base64,";
		assertTrue(adTag.startsWith(prefix));
		// The ad tag is a data URI carrying base64 XML. Decoding it yields the VMAP document whose
		// break offsets and VAST URL are checked.
		String vmap = new String(Base64.decode(adTag.substring(prefix.length()), Base64.DEFAULT), "UTF-8");

		Matcher breaks = Pattern.compile("timeOffset=\"([^\"]+)\"").matcher(vmap);
		StringBuilder offsets = new StringBuilder();
		while (breaks.find()) {
			offsets.append(breaks.group(1)).append(' ');
		}
		// One ad break per offset, at 0, 5 and 10 minutes, in document order; the trailing space
		// comes from the loop.
		assertEquals("00:00:00.000 00:05:00.000 00:10:00.000 ", offsets.toString());
		Matcher tag = Pattern.compile("<!\\[CDATA\\[(.*?)\\]\\]>").matcher(vmap);
		assertTrue(tag.find());
		assertTrue(tag.group(1), tag.group(1).startsWith("http://localhost:8765/vast?cb="));
		assertTrue(tag.group(1), tag.group(1).contains("&cid=v-ads&"));
		// No bracket may remain, so every macro in the settings' VAST URL, such as [CACHEBUSTER],
		// has been filled in, and the content ID appears as cid=v-ads.
		assertFalse(tag.group(1), tag.group(1).contains("["));
	}

	@Test
	public void theEndSavesTheVideoAsWatchedAndClosesThePlayer() throws Exception {
		LoginActivityTest.logIn("subscriber", "sub-pass");
		VideoEntry free = video("movies", "v-free");
		watchUntil(free, 42000);
		// TRUE resumes at the 42 s bookmark without a prompt.
		VideoPlayerActivity activity = open(free, Boolean.TRUE).get();
		playing(activity, BASE + "v-free.m3u8");
		assertEquals(42000, activity.player.getCurrentPosition());
		// Ending the main video marks it as watched and finishes the player, so the next open
		// starts at 0 with no resume dialog.
		activity.player.end();
		TestSupport.waitFor(activity::isFinishing);

		activity = open(free, null).get();
		playing(activity, BASE + "v-free.m3u8");
		assertEquals(0, activity.player.getCurrentPosition());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void stoppingReleasesThePlayerAndRestartingResumesWhereItStopped() throws Exception {
		ActivityController<VideoPlayerActivity> controller = open(video("movies", "v-free"), null);
		VideoPlayerActivity activity = controller.get();
		playing(activity, BASE + "v-free.m3u8");
		activity.player.setPosition(30000);
		controller.pause().stop();
		TestSupport.waitFor(() -> activity.player == null);
		// Restarting the same activity creates a new player, which continues from the 30 s
		// position it had when stopped.
		controller.restart().resume();
		playing(activity, BASE + "v-free.m3u8");
		assertEquals(30000, activity.player.getCurrentPosition());
	}

	@Test
	public void aPlaybackErrorShowsTheDialogWhichClosesThePlayer() throws Exception {
		VideoEntry free = video("movies", "v-free");
		AlertDialog error = null;
		// The loop dismisses the error once with the positive button and once by cancelling, and
		// both must finish the player. Passing the previous dialog makes the second pass wait for
		// a new one.
		for (boolean cancel : new boolean[] {false, true}) {
			VideoPlayerActivity activity = open(free, null).get();
			playing(activity, BASE + "v-free.m3u8");
			activity.player.fail(new ExoPlaybackException("decoder failed"));
			error = dialogAfter(error);
			assertEquals(activity.getString(R.string.playbackErrorMessage), shadowOf(error).getMessage().toString());
			if (cancel) {
				error.cancel();
			} else {
				error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			}
			TestSupport.waitFor(activity::isFinishing);
		}
	}

	@Test
	public void anAudioStreamShowsAlbumArtAndWhatPlaysNow() throws Exception {
		VideoPlayerActivity activity = open(video("radio", "v-audio"), null).get();
		playing(activity, BASE + "v-audio.aac");
		assertEquals(View.VISIBLE, activity.audioStreamView.getVisibility());
		assertNotNull(activity.albumArtView.getDrawable());
		List<String> titles = Arrays.asList("Sea Shanty", "Low Tide", "Lighthouse");
		TestSupport.waitFor(() -> activity.nowPlayingTitleView.getVisibility() == View.VISIBLE);
		// Which title shows depends on what the backend reports as playing now, so any of the
		// three is accepted.
		assertTrue(titles.contains(activity.nowPlayingTitleView.getText().toString()));

		// Blanking the title and advancing the clock 10 s checks that the activity asks again and
		// refills the title.
		activity.nowPlayingTitleView.setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		TestSupport.waitFor(() -> titles.contains(activity.nowPlayingTitleView.getText().toString()));
	}

	@Test
	public void aVideoPlayedFromTheStartReportsItsWatchedSeconds() throws Exception {
		// The server's counter is read first, so seconds recorded by earlier tests do not affect
		// the expected total.
		long before = server.ChannelServer.secondsWatched("video:v-after-1");
		VideoPlayerActivity activity = playFromDetails(video("classics", "v-after-1"));
		playing(activity, BASE + "v-after-1.mp4");
		// Advancing 6.5 s of main-looper time must add exactly 6 whole seconds to this video's
		// count.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
		TestSupport.waitFor(() -> server.ChannelServer.secondsWatched("video:v-after-1") == before + 6);
	}

	@Test
	public void aLiveVideoSwitchesToTheScheduledItemAtItsOffset() throws Exception {
		VideoEntry live = video("live", "v-live");
		// The schedule loops News (6 s), Weather and Off air (2 s each) from its start; the player
		// opens 1 s into News.
		long start = java.time.Instant.parse("2026-01-01T00:00:00Z").toEpochMilli();
		// floorMod gives a wait of 0 to 9999 ms, until the clock is 1 s past a 10 s boundary
		// counted from start. For example, 3.5 s into a cycle it sleeps 7.5 s, landing at 1 s into
		// the next cycle.
		Thread.sleep(Math.floorMod(start + 1000 - System.currentTimeMillis(), 10000L));
		VideoPlayerActivity activity = open(live, null).get();
		playing(activity, BASE + "news.m3u8");
		// offset is where the clock now sits in the 10 s loop. Because News starts at offset 0,
		// the player's position in News must be within 800 ms of it.
		long offset = Math.floorMod(System.currentTimeMillis() - start, 10000L);
		assertTrue(offset + " " + activity.player.getCurrentPosition(), Math.abs(activity.player.getCurrentPosition() - offset) < 800);
	}
}
