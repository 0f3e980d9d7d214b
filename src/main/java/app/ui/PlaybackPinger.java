/*
 * Reports the watched time of one video to an analytics endpoint while an ExoPlayer plays it. A
 * self-rescheduling tick every 2 seconds records the position and sends the whole seconds played
 * since the last report. Each report is a JSON POST made by a background AsyncTask. Reporting
 * stays off until onSeekProcessed sets the baseline position and turns isActive on; a position
 * discontinuity flushes pending seconds and turns it off. Player state changes flush and then
 * re-arm or cancel the tick. The user id is a random UUID kept in the "analytics" preferences, so
 * it persists across runs.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.welvinia.channelapp.ChannelApplication;
import com.welvinia.channelapp.VideoEntry;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import video.gideo.bostonupc.R;

public class PlaybackPinger implements Player.EventListener {
    /**
     * The position up to which time has been reported. It advances only in whole seconds, so any
     * remainder carries into the next report.
     */
    public long lastPingedMs;
    /**
     * Updated only by the tick and by onSeekProcessed, so a flush from a player callback uses the
     * position from the last tick.
     */
    public long currentPositionMs;
    public final String userId;
    public final URL pingUrl;
    public final String platform;
    public final String channelId;
    public final Player player;
    public final VideoEntry video;
    public final boolean isSubscriber;
    /**
     * Bound to the constructing thread's looper, and the tick runs on it.
     */
    public final Handler handler = new Handler();
    public final Runnable pingRunnable;
    public boolean isActive = false;

    /**
     * Fire-and-forget: the response code is only logged, and an IOException is logged and
     * swallowed without a retry.
     */
    public static class PingTask extends AsyncTask<JSONObject, Void, Void> {
        public final URL url;

        @Override
        public Void doInBackground(JSONObject... params) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection)url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");

                // try-with-resources closes the writer, sending the body, before getResponseCode
                // reads the reply.
                try (OutputStreamWriter writer =
                             new OutputStreamWriter(conn.getOutputStream(), "utf-8")) {
                    writer.write(params[0].toString());
                }

                Log.v("analytics", "Ping response code: " + conn.getResponseCode());
            } catch (IOException ex) {
                Log.e("analytics", "Unexpected IO exception: " + ex.toString());
            } finally {
                if (conn != null)
                    conn.disconnect();
            }

            return null;
        }

        public PingTask(URL url) {
            this.url = url;
        }
    }

    /**
     * With an empty timeline the raw position is returned as is. Otherwise getPositionInWindowMs()
     * of the period filled by getPeriod() is subtracted from it.
     */
    public final long getCurrentPositionMs() {
        long currentPosition = player.getCurrentPosition();
        Timeline timeline = player.getCurrentTimeline();
        if (!timeline.isEmpty()) {
            Timeline.Period period = new Timeline.Period();
            // Example: a raw position of 10,000 ms with a period position in the window of 2,000
            // ms gives 8,000 ms.
            currentPosition -= timeline.getPeriod(player.getCurrentPeriodIndex(), period).getPositionInWindowMs();
        }

        return currentPosition;
    }

    public final void sendWatchedTime() {
        // The lock covers the read and update of lastPingedMs.
        synchronized (this) {
            if (!isActive)
                return;

            // Note: We assume that the video is being played at
            // normal playback rate.
            long timeToReportMs = currentPositionMs - lastPingedMs;
            // Rounds down to whole seconds. Example: current 7,450 and last 3,000 give 4,450, then
            // 4,000, so 4 seconds are sent and lastPingedMs becomes 7,000, carrying 450 ms
            // forward. Less than a second, or a negative value after a backward move, sends
            // nothing.
            timeToReportMs -= timeToReportMs % 1000;
            if (timeToReportMs < 1000)
                return;

            long timeToReportSeconds = timeToReportMs / 1000;

            Log.v("analytics", "Pinging " + timeToReportSeconds + " second(s) watched");

            JSONObject json = new JSONObject();
            try {
                json.put("type", "seconds_watched");
                json.put("value", timeToReportSeconds);
                json.put("platform", platform);
                json.put("channel_id", channelId);
                json.put("video_id", video.id);
                json.put("video_title", video.title);
                json.put("was_subscriber", isSubscriber);
                json.put("user_id", userId);
            } catch (JSONException ex) {
                // If a put throws, the partly filled object is still sent.
                Log.e("analytics", "Unexpected JSON exception: " + ex.toString());
            }

            new PingTask(pingUrl).execute(json);

            // Advanced as soon as the task is started, whether or not the POST later succeeds.
            lastPingedMs += timeToReportMs;
        }
    }

    public final void scheduleWatchPing() {
        // Re-arms the 2-second tick only while getPlayWhenReady() is true and getPlaybackState()
        // returns 3 (ready). Any other state cancels the pending tick.
        if (player.getPlayWhenReady() && player.getPlaybackState() == 3)
            handler.postDelayed(pingRunnable, 2000);
        else
            handler.removeCallbacks(pingRunnable);
    }

    /**
     * pingUrl resolves "ping" against the base by URL rules: a base ending in "/" gains a "ping"
     * segment, while one without a trailing slash has its last segment replaced. The player must
     * be a SimpleExoPlayer, or the cast throws ClassCastException.
     */
    public PlaybackPinger(URL pingBaseUrl, Player player, VideoEntry video, boolean isSubscriber)
            throws MalformedURLException {
        Context context = ChannelApplication.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
        if (prefs.contains("userId")) {
            userId = prefs.getString("userId", null);
        } else {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("userId", userId).apply();
        }

        Resources res = context.getResources();
        // These values differ from the "amazon"/"google" strings that PlatformXmlParser uses.
        platform = res.getBoolean(R.bool.isAmazon) ? "android_amazon" : "android_google";
        channelId = res.getString(R.string.accountID);
        this.pingUrl = new URL(pingBaseUrl, "ping");
        this.player = player;
        this.video = video;
        this.isSubscriber = isSubscriber;
        // Periodic tick while playing: refresh the position and report watched time
        this.pingRunnable = () -> {
            currentPositionMs = getCurrentPositionMs();
            sendWatchedTime();
            scheduleWatchPing();
        };
        ((SimpleExoPlayer)player).addListener(this);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {}

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    @Override
    public void onStaticMetadataChanged(List metadata) {}

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelection) {}

    @Override
    public void onIsLoadingChanged(boolean isLoading) {}

    @Override
    public void onPlaybackStateChanged(int playbackState) {}

    /**
     * Flushes pending seconds using the position from the last tick, then stops reporting until
     * onSeekProcessed() runs again.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {
        sendWatchedTime();
        isActive = false;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Every state change first reports pending seconds, then re-arms or cancels the tick
        // according to the new state.
        sendWatchedTime();
        scheduleWatchPing();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

    @Override
    public void onLoadingChanged(boolean isLoading) {}

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

    @Override
    public void onPlayerError(ExoPlaybackException error) {}

    @Override
    public void onSeekProcessed() {
        // Resetting the baseline to the new position keeps a seek from counting as watched time.
        // This is the only place that sets isActive to true.
        lastPingedMs = getCurrentPositionMs();
        currentPositionMs = lastPingedMs;
        isActive = true;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {}

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {}

    @Override
    public void onEvents(Player player, Player.Events events) {}

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) { }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) { }

    @Override
    public void onRepeatModeChanged(int repeatMode) { }
}
