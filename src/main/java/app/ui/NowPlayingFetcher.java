/*
 * Polls now-playing data for the updater's video and keeps the poll cycle going. apply sends an
 * unauthenticated nowPlaying request through the channel client and turns a JSON object reply into
 * an Entitlement. run takes the updater's lock and, while the updater is active, re-posts its poll
 * task ten seconds later.
 */
package app.ui;

import com.welvinia.channelapp.VideoPlayerActivity;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiRequest;
import app.api.ChannelClient;
import app.api.Entitlement;
import app.task.Action;
import app.task.ThrowingFunction;

/**
 * Fetches now playing information and reschedules the poll task.
 */
public final class NowPlayingFetcher implements ThrowingFunction, Action {
    public final VideoPlayerActivity.NowPlayingUpdater updater;

    public NowPlayingFetcher(VideoPlayerActivity.NowPlayingUpdater updater) {
        this.updater = updater;
    }

    /**
     * Pushes the poll task back 10 seconds, but only while the updater is active. Removing it
     * first leaves at most one pending post.
     */
    @Override
    public void run() {
        synchronized (updater.lock) {
            if (updater.active) {
                updater.handler.removeCallbacks(updater.pollTask);
                updater.handler.postDelayed(updater.pollTask, 10000);
            }
        }
    }

    @Override
    public Object apply(Object input) throws IOException, JSONException {
        // The input must be a ChannelClient; the video id is read from the updater at call time,
        // so it follows any change made there.
        ApiRequest client = (ChannelClient) input;
        HashMap<String, String> params = new HashMap<>();
        params.put("cmd", "nowPlaying");
        params.put("videoId", updater.videoId);
        ApiRequest.Request request = new ApiRequest.Request();
        request.params = params;
        request.authenticated = false;
        Object response = client.fetchJson(request);
        Entitlement info = null;
        // A null response yields null, and any response that is not an object is an error. Missing
        // fields fall back to false, "" or 0, so {"title":"X"} gives an inactive, hidden entry
        // titled X with zero duration.
        if (response != null) {
            if (!(response instanceof JSONObject)) {
                throw new JSONException("Expected object");
            }
            JSONObject json = (JSONObject) response;
            Entitlement builder = new Entitlement();
            builder.active = json.optBoolean("active", false);
            builder.title = json.optString("title", "");
            builder.artist = json.optString("artist", "");
            builder.duration = json.optLong("duration", 0L);
            builder.display = json.optBoolean("display", false);
            info = new Entitlement(builder);
        }
        return info;
    }
}
