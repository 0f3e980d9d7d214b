/*
 * Drives playback from state kept in its fields. onCreate reads the video and resume extras,
 * parses the ad cue points and loads the session; startPlayback fetches the stream URLs, and
 * choosePlayMode either asks about resuming or calls preparePlayer. fetchMediaSource joins the
 * ad-URL and album-art tasks with allOf before the source is applied, while playMode,
 * resumePosition and adsDone decide where each source starts and whether ads play. onStop saves
 * progress and releases the player, and onRestart rebuilds it as a resume. A live schedule is
 * polled through scheduleHandler, which switches to or re-seeks the item that is on now.
 */
package com.welvinia.channelapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.Entitlement;
import app.api.Video;
import app.task.CollectAction;
import app.task.Counter;
import app.task.ListenableTask;
import app.task.Listener;
import app.task.ResultListener;
import app.task.Task;
import app.ui.BookmarkSaver;
import app.ui.CancelDialogListener;
import app.ui.CancelFinisher;
import app.ui.ChainedCallback;
import app.ui.ImageLoader;
import app.ui.MultiTaskCallback;
import app.ui.NowPlayingFetcher;
import app.ui.PlaybackUrlLoader;
import app.ui.PlayerCancelClickListener;
import app.ui.PlayerControlsVisibilityListener;
import app.ui.PlayerResultHandler;
import app.ui.PlayerRetryClickListener;
import app.ui.PlayerStateUpdater;

import cast.media.RemoteMediaControl;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

import video.gideo.bostonupc.R;

/**
 * Plays one video: access check, stream URLs, resume prompt, preroll, then the video with its ad
 * breaks, captions, now-playing info for audio streams and the live schedule.
 */
public class VideoPlayerActivity extends Activity {
	/** An ad tag macro such as [CACHEBUSTER]; group 1 is its name. */
	public static final Pattern TAG_PATTERN = Pattern.compile("\\[([A-Z_]+)\\]");
	/** VMAP timeOffset, hh:mm:ss.mmm. */
	public static final PeriodFormatter timeFormatter = new PeriodFormatterBuilder().printZeroAlways()
			.minimumPrintedDigits(2).appendHours().appendSeparator(":").appendMinutes().appendSeparator(":")
			.appendSeconds().appendSeparator(".").minimumPrintedDigits(3).appendMillis().toFormatter();

	/** Source of one stream: the builder and the built value are the same class. */
	public static final class PlaybackSource {
		public static final class UrlUtil {
			/**
			 * Turns an empty string into null, so callers need only a null check; null passes
			 * through.
			 */
			public static String nullIfEmpty(String s) {
				return s == null || s.isEmpty() ? null : s;
			}
		}

		public String url;
		public String subtitleTrackUrl;
		/** The subtitle track URL; the builder keeps it in subtitleTrackUrl. */
		public String subtitleUrl;
		public String albumArtUrl;
		public VideoEntry video;

		/**
		 * Used as a builder: its fields are set directly and it is then handed to the copy
		 * constructor, as applySchedule does.
		 */
		public PlaybackSource(Object unused) {
		}

		/**
		 * Copies the builder field by field into a separate object, so later changes to the
		 * builder do not reach the built source.
		 */
		public PlaybackSource(PlaybackSource builder, Object unused) {
			url = builder.url;
			subtitleTrackUrl = builder.subtitleTrackUrl;
			// Reads the builder's subtitleTrackUrl, so a value set only in builder.subtitleUrl is
			// not carried over.
			subtitleUrl = builder.subtitleTrackUrl;
			albumArtUrl = builder.albumArtUrl;
			video = builder.video;
		}
	}

	/** Polls what an audio stream plays now, every 10 s while active. */
	public static final class NowPlayingUpdater {
		/**
		 * Guards active together with posting and removing pollTask, so start and stop do not
		 * interleave.
		 */
		public final Object lock = new Object();
		public boolean active;
		public final Handler handler = new Handler(Looper.getMainLooper());
		public final Runnable pollTask;
		public String videoId;
		public Entitlement nowPlaying;

		public NowPlayingUpdater(VideoPlayerActivity activity) {
			// Captured once here, so the constructor needs video to be set already.
			videoId = activity.video.id;
			// Each poll gets the client and runs NowPlayingFetcher. A success stores the
			// entitlement and shows it, and finallyRun hands control back to a NowPlayingFetcher
			// whatever the outcome.
			pollTask = () -> ChannelApplication.instance.getChannelClientAsync()
					.transformAsync(new NowPlayingFetcher(this))
					.onSuccess(info -> {
						nowPlaying = (Entitlement) info;
						activity.showNowPlaying(nowPlaying);
					})
					.finallyRun(new NowPlayingFetcher(this));
		}

		public void start() {
			synchronized (lock) {
				active = true;
				// post queues the first poll to run at once on the main thread rather than after
				// an interval.
				handler.post(pollTask);
			}
		}

		public void stop() {
			synchronized (lock) {
				active = false;
				// Removes only a poll that has not run yet; a fetch already in flight still
				// reaches showNowPlaying.
				handler.removeCallbacks(pollTask);
			}
		}
	}

	public VideoEntry video;
	public SimpleExoPlayer player;
	public DefaultTrackSelector trackSelector;
	public PlayerView playerView;
	public CompoundButton subtitleToggle;
	public View additionalControls;
	public ImageView albumArtView;
	public View audioStreamView;
	public TextView nowPlayingTitleView;
	public TextView nowPlayingArtistView;
	public View loadingView;
	public AlertDialog.Builder alertBuilder;
	public AlertDialog dialog;
	public RemoteMediaControl castController;
	public NowPlayingUpdater nowPlayingUpdater;
	public PlaybackSource mainSource;
	/** Null without a preroll. */
	public PlaybackSource prerollSource;
	/**
	 * Only ALLOW_WITH_ADS enables the preroll (shouldShowAds) and the ad URL fetch
	 * (fetchMediaSource).
	 */
	public ContentItem.Availability adPolicy;
	/** Ad break offsets in seconds, from the video's cue points. */
	public long[] adBreaks = new long[0];
	/**
	 * Milliseconds. It is taken from the player in onStop and set to the schedule offset in
	 * applySchedule.
	 */
	public long resumePosition;
	/** 0 undecided, 2 from the beginning, 3 resume at resumePosition. */
	public int playMode;
	/**
	 * Once true, shouldShowAds is false. It is set after a failed preroll, for each new schedule
	 * item and on restart.
	 */
	public boolean adsDone;
	public boolean playbackStarted;
	/** null asks when there is a bookmark, FALSE always starts at 0, TRUE resumes. */
	public Boolean resume;
	/**
	 * Set by onStop only when a player existed, so onRestart rebuilds playback only in that case.
	 */
	public boolean restartOnStart;
	public final Handler scheduleHandler = new Handler(Looper.getMainLooper());
	/**
	 * Kept in one field so that removeCallbacks in stopScheduleChecks matches the same Runnable
	 * that postDelayed queued.
	 */
	public final Runnable scheduleCheck = this::evaluateSchedule;
	public VideoListParser.FetchVideosTask scheduleTask;
	/**
	 * Starts at -1, so the first item found is loaded unless its id is also -1.
	 */
	public long scheduleItemId = -1;

	/**
	 * The resume extra is added only for a non-null value, so onCreate can use hasExtra to restore
	 * null, FALSE or TRUE.
	 */
	public static Intent createIntent(Context context, VideoEntry video, Boolean resume) {
		Intent intent = new Intent(context, VideoPlayerActivity.class);
		intent.putExtra("video", video);
		if (resume != null) {
			intent.putExtra("resume", resume.booleanValue());
		}
		return intent;
	}

	/** An HLS stream if there is one, else the highest bitrate (then width). */
	public static String pickStreamUrl(List<Video.Stream> streams) {
		Video.Stream best = null;
		// A null list is treated as empty and yields null.
		for (Video.Stream stream : streams == null ? Collections.<Video.Stream>emptyList() : streams) {
			if ("hls".equalsIgnoreCase(stream.format)) {
				return stream.url;
			}
			// The first HLS stream returns at once, even when earlier streams had a higher
			// bitrate. Otherwise, for (1000 kbps, 640 wide), (1000, 1280) and (800, 1920), the
			// second wins: it ties on bitrate and is wider.
			if (best == null || stream.bitrate > best.bitrate || stream.bitrate == best.bitrate && stream.width > best.width) {
				best = stream;
			}
		}
		return best == null ? null : best.url;
	}

	/**
	 * Splits on commas and whitespace, so " 30, 600 x" gives [30, 600]. Parts that Long.parseLong
	 * rejects are dropped, and null gives an empty array.
	 */
	static long[] parseAdBreaks(String cuePoints) {
		ArrayList<Long> offsets = new ArrayList<>();
		for (String part : cuePoints == null ? new String[0] : cuePoints.trim().split("[,\\s]+")) {
			try {
				offsets.add(Long.parseLong(part));
			} catch (NumberFormatException e) {
				// blank or not a number: no break
			}
		}
		long[] result = new long[offsets.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = offsets.get(i);
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player_activity);
		video = (VideoEntry) getIntent().getSerializableExtra("video");
		resume = getIntent().hasExtra("resume") ? getIntent().getBooleanExtra("resume", false) : null;
		playerView = (PlayerView) findViewById(R.id.playerView);
		subtitleToggle = (CompoundButton) findViewById(R.id.subtitleToggle);
		additionalControls = findViewById(R.id.additionalControls);
		albumArtView = (ImageView) findViewById(R.id.albumArt);
		audioStreamView = findViewById(R.id.audioStreamView);
		nowPlayingTitleView = (TextView) findViewById(R.id.nowPlayingTitle);
		nowPlayingArtistView = (TextView) findViewById(R.id.nowPlayingArtist);
		loadingView = findViewById(R.id.progressBar);
		playerView.setControllerVisibilityListener(new PlayerControlsVisibilityListener(this));
		// Captions are the text renderer (2) of the track selector.
		subtitleToggle.setOnCheckedChangeListener((button, checked) -> {
			// trackSelector is null until preparePlayer runs, so an early toggle only changes the
			// button; preparePlayer reads isChecked when it builds the selector.
			if (trackSelector != null) {
				trackSelector.setRendererDisabled(2, !checked);
			}
		});
		alertBuilder = new AlertDialog.Builder(this);
		castController = new RemoteMediaControl();
		// Must follow the assignment of video, whose id the updater reads in its constructor.
		nowPlayingUpdater = new NowPlayingUpdater(this);
		adBreaks = parseAdBreaks(video.adCuePoints);
		// Stays visible until dismissLoading is called, for example by showPlaybackError.
		loadingView.setVisibility(View.VISIBLE);
		// The loaded session goes to PlayerResultHandler(this, 1), and a failure of this chain is
		// shown as the playback error.
		SessionManager.load().transform(new PlayerResultHandler(this, 1)).onFailure(e -> {
			showPlaybackError((Exception) e);
			return null;
		});
	}

	/** Fetches the stream URLs, then asks whether to resume or prepares the player. */
	public void startPlayback() {
		// choosePlayMode runs only as a later success step, so it sees whatever the loader and the
		// state updater set before it. An exception it throws ends in the onFailure handler.
		ChannelApplication.instance.getChannelClientAsync()
				.transformAsync(new PlaybackUrlLoader(this))
				.onSuccess(new PlayerStateUpdater(this, 2))
				.onSuccess(v -> choosePlayMode())
				.onSuccess(new PlaybackUrlLoader(this))
				.finallyRun(new PlaybackUrlLoader(this))
				.onFailure(e -> {
					showPlaybackError((Exception) e);
					return null;
				});
	}

	void choosePlayMode() {
		// Without a main source no dialog and no player are created; the exception ends the chain.
		if (mainSource == null) {
			throw new IllegalStateException("No playable stream");
		}
		// The prompt appears only when the caller made no choice and there is a bookmark. With
		// resume null and resumePosition 0, playback starts from the beginning.
		if (resume == null && resumePosition > 0) {
			// The buttons cancel the dialog themselves, so cancelling must not close the player.
			alertBuilder.setMessage(R.string.resumePrompt);
			alertBuilder.setCancelable(false);
			// The builder is shared with showPlaybackError, so the cancel listener that method may
			// have set is cleared here.
			alertBuilder.setOnCancelListener(null);
			alertBuilder.setPositiveButton(R.string.resumeButton, new PlayerCancelClickListener(this));
			alertBuilder.setNegativeButton(R.string.startOverButton, new PlayerRetryClickListener(this));
			dialog = alertBuilder.create();
			dialog.show();
			return;
		}
		// resume TRUE with resumePosition 42000 gives 3. TRUE with 0, or FALSE, gives 2.
		playMode = Boolean.TRUE.equals(resume) && resumePosition > 0 ? 3 : 2;
		preparePlayer();
	}

	/** A new player with its analytics pinger; PlayerResultHandler then loads the source. */
	public void preparePlayer() {
		// Releasing first keeps at most one player alive and detaches the old one from playerView.
		releasePlayer();
		trackSelector = new DefaultTrackSelector();
		// The new selector starts from the toggle's current state.
		trackSelector.setRendererDisabled(2, !subtitleToggle.isChecked());
		player = new SimpleExoPlayer(trackSelector);
		// The analytics endpoint goes to PlayerStateUpdater(this, 0). A failure there is mapped to
		// null by onFailure, so PlayerResultHandler(this, 0) still consumes the result.
		ChannelApplication.instance.getSettingsAsync()
				.transform(config -> config.analyticsEndpoint)
				.chain(new PlayerStateUpdater(this, 0))
				.onFailure(e -> null)
				.onSuccessConsume(new PlayerResultHandler(this, 0));
	}

	/** Loads the ad URL (main content with ad breaks only) and the album art, then sets the source. */
	public ListenableTask<?> fetchMediaSource(PlaybackSource source) {
		// Starts as an already completed empty URL, so sources without ads go through the same
		// join.
		ListenableTask adUrl = Task.completedWith("");
		// Ads are fetched only for the main content, only under ALLOW_WITH_ADS, and only when at
		// least one cue point parsed. A preroll source always uses the empty URL.
		if (source == mainSource && adPolicy == ContentItem.Availability.ALLOW_WITH_ADS && adBreaks.length > 0) {
			adUrl = ChannelApplication.instance.getSettingsAsync()
					.transform(config -> config.vastUrl == null ? "" : config.vastUrl)
					.chain(new PlayerStateUpdater(this, 1));
		}
		ListenableTask art = Task.completedWith(null);
		// Art is fetched only when a URL is set. A failed download turns into null, so it never
		// fails the join.
		if (source.albumArtUrl != null) {
			art = android.support.v4.media.TaskHelpers.runInBackground(() -> ImageLoader.downloadBitmap(source.albumArtUrl))
					.transform(new PlayerResultHandler(this, 0))
					.onFailure(e -> null);
		}
		// The joined list keeps argument order, so MultiTaskCallback(this, source, 4) gets the ad
		// URL first and the art second.
		return allOf(adUrl, art).transform(new MultiTaskCallback(this, source, 4)).onSuccess(v -> {
			// The main content from the beginning starts with a seek to 0, as a resume does at its
			// position, so that the watch-time pinger opens its span.
			if (source == mainSource && playMode == 2) {
				player.seekTo(player.getCurrentWindowIndex(), 0);
			}
		}).onFailure(e -> {
			fetchMediaSourceError((Exception) e);
			return null;
		});
	}

	/** Completes with the list of the tasks' values once all succeed, or with the first failure. */
	static ListenableTask<List> allOf(ListenableTask... tasks) {
		Task<List> all = new Task<>();
		Counter counter = new Counter();
		// Presized with one null per task, so each value can be stored at its task's index
		// whatever order the tasks finish in.
		ArrayList results = new ArrayList(Collections.nCopies(tasks.length, null));
		Listener<List> done = all::setResult;
		Listener<Exception> failed = new ResultListener(all, 1);
		for (int i = 0; i < tasks.length; i++) {
			tasks[i].then(new CollectAction(counter, results, i, tasks.length, done), new ChainedCallback(failed, counter, results, 1));
		}
		return all.futureView;
	}

	/** A failed preroll is skipped; any other failure is shown. */
	public void fetchMediaSourceError(Exception e) {
		// While a preroll is still expected, its failure moves on to the main source instead of
		// showing an error.
		if (shouldShowAds()) {
			Log.e("MESSAGE", "Skipping the preroll: " + e);
			// Setting adsDone first makes shouldShowAds false, so a failure of the main source
			// then reaches showPlaybackError instead of looping.
			adsDone = true;
			fetchMediaSource(mainSource);
		} else {
			showPlaybackError(e);
		}
	}

	public void showPlaybackError(Exception e) {
		Log.e("MESSAGE", "Playback error", e);
		// The loading view is hidden even when the activity is finishing, but no dialog is shown
		// then.
		dismissLoading();
		if (isFinishing()) {
			return;
		}
		alertBuilder.setMessage(R.string.playbackErrorMessage);
		alertBuilder.setCancelable(true);
		alertBuilder.setPositiveButton("OK", new CancelDialogListener(this));
		// Clears the start-over button that a resume prompt may have left on the shared builder.
		alertBuilder.setNegativeButton(null, null);
		// Cancelling this dialog closes the player, unlike the resume prompt, which is not
		// cancelable.
		alertBuilder.setOnCancelListener(new CancelFinisher(this));
		dialog = alertBuilder.create();
		dialog.show();
	}

	public ListenableTask<?> saveProgress(boolean ended) {
		// onStop passes false, and BookmarkSaver receives that flag.
		return ChannelApplication.instance.getChannelClientAsync().transformAsync(new BookmarkSaver(this, ended));
	}

	/** True while the preroll is (to be) played. */
	public boolean shouldShowAds() {
		// True only when adsDone is false, a preroll exists and the policy is ALLOW_WITH_ADS.
		return !adsDone && prerollSource != null && adPolicy == ContentItem.Availability.ALLOW_WITH_ADS;
	}

	/** For a live schedule: fetches it and plays the item on now. */
	public void evaluateSchedule() {
		// A liveScheduleId of 0 means no schedule, and without a player there is nothing to
		// switch.
		if (video.liveScheduleId == 0L || player == null) {
			return;
		}
		// Drops a queued check and any fetch in flight, so only one schedule result is applied.
		stopScheduleChecks();
		scheduleTask = new VideoListParser.FetchVideosTask();
		scheduleTask.callback = this::applySchedule;
		scheduleTask.execute(video.liveScheduleId);
	}

	public void stopScheduleChecks() {
		scheduleHandler.removeCallbacks(scheduleCheck);
		if (scheduleTask != null) {
			scheduleTask.callback = null;
			scheduleTask = null;
		}
	}

	void applySchedule(VideoListParser schedule) {
		// Cleared first because this result ends that fetch, even when the player is gone.
		scheduleTask = null;
		if (player == null) {
			return;
		}
		long now = System.currentTimeMillis();
		VideoListParser.ParsedVideo onNow = null;
		// An item is on now when it is not a placeholder, has a file URL and a start time, and now
		// lies in [start, start + length × 1000). For a start of 1000000 ms and a length of 60,
		// that covers up to but not including 1060000.
		for (VideoListParser.ParsedVideo item : schedule == null ? Collections.<VideoListParser.ParsedVideo>emptyList() : schedule.videos) {
			if (!item.placeholder && !item.fileUrls.isEmpty() && item.startTime != null
					&& item.startTime.getTime() <= now && now < item.startTime.getTime() + item.length * 1000) {
				onNow = item;
				break;
			}
		}
		// With nothing on now, the check is retried in 15 s.
		if (onNow == null) {
			scheduleHandler.postDelayed(scheduleCheck, 15000);
			return;
		}
		// How far into the item now is, in milliseconds.
		long offset = now - onNow.startTime.getTime();
		// A new item gets a fresh main source from its first file URL, starting at the offset with
		// ads skipped.
		if (onNow.scheduleItemId != scheduleItemId) {
			scheduleItemId = onNow.scheduleItemId;
			PlaybackSource builder = new PlaybackSource(null);
			builder.url = onNow.fileUrls.get(0);
			builder.video = video;
			mainSource = new PlaybackSource(builder, null);
			resumePosition = offset;
			playMode = 3;
			adsDone = true;
			fetchMediaSource(mainSource);
		} else if (Math.abs(player.getCurrentPosition() - offset) > 10000) {
			player.seekTo(player.getCurrentWindowIndex(), offset);
		}
		// The next check falls when the item ends. With start 1000000, length 60 and now 1030000,
		// the delay is 30000 ms.
		scheduleHandler.postDelayed(scheduleCheck, onNow.startTime.getTime() + onNow.length * 1000 - now);
	}

	public void showNowPlaying(Entitlement nowPlaying) {
		// The title needs a non-null entry with display set and a non-empty title.
		boolean show = nowPlaying != null && nowPlaying.display && !nowPlaying.title.isEmpty();
		nowPlayingTitleView.setText(show ? nowPlaying.title : "");
		nowPlayingTitleView.setVisibility(show ? View.VISIBLE : View.GONE);
		// The artist also needs a non-empty artist, so an artist never shows without the title.
		show = show && !nowPlaying.artist.isEmpty();
		nowPlayingArtistView.setText(show ? nowPlaying.artist : "");
		nowPlayingArtistView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void startNowPlayingUpdates() {
		// The updater runs only for videos flagged nowPlaying.
		if (video.nowPlaying) {
			nowPlayingUpdater.start();
		}
	}

	public void dismissLoading() {
		loadingView.setVisibility(View.GONE);
	}

	void releasePlayer() {
		if (player != null) {
			player.release();
			player = null;
			// Detaching the view keeps it from holding the released player.
			playerView.setPlayer(null);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (player != null) {
			// Only playback stops here; the player and its position are kept.
			player.setPlayWhenReady(false);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Schedule and now-playing polls stop while the activity is hidden; onRestart restarts the
		// now-playing updates.
		stopScheduleChecks();
		nowPlayingUpdater.stop();
		if (player == null) {
			return;
		}
		// Tells onRestart to rebuild the player.
		restartOnStart = true;
		// During a preroll no bookmark is saved; the player is dropped, and the restart skips the
		// preroll because onRestart sets adsDone.
		if (shouldShowAds()) {
			releasePlayer();
			return;
		}
		resumePosition = player.getCurrentPosition();
		// The bookmark reads the player, so it is released once saved (unless already replaced).
		SimpleExoPlayer stopped = player;
		saveProgress(false).finallyRun(() -> {
			if (player == stopped) {
				releasePlayer();
			}
		});
	}

	@Override
	public void onRestart() {
		super.onRestart();
		if (restartOnStart) {
			// A restart always resumes at resumePosition and never replays the preroll.
			restartOnStart = false;
			playMode = 3;
			adsDone = true;
			preparePlayer();
			startNowPlayingUpdates();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopScheduleChecks();
		nowPlayingUpdater.stop();
		// Keeps a resume or error dialog from outliving the activity.
		if (dialog != null) {
			dialog.dismiss();
		}
		castController.setActive(false);
	}
}
