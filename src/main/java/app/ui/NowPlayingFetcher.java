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
 * Fetches now playing information and reschedules the clear task.
 */
public final class NowPlayingFetcher implements ThrowingFunction, Action {
    public final VideoPlayerActivity.NowPlayingUpdater nowPlayingTask;

    public NowPlayingFetcher(VideoPlayerActivity.NowPlayingUpdater nowPlayingUpdater) {
        this.nowPlayingTask = nowPlayingUpdater;
    }

    /**
     * Pushes the clear task back 10 seconds, but only while the updater is active. Removing it
     * first leaves at most one pending post.
     */
    @Override
    public void run() {
        // Checked under the lock so active cannot change between the check and the reschedule.
        synchronized (nowPlayingTask.lock) {
            if (nowPlayingTask.active) {
                nowPlayingTask.handler.removeCallbacks(nowPlayingTask.clearTask);
                nowPlayingTask.handler.postDelayed(nowPlayingTask.clearTask, 10000);
            }
        }
    }

    /**
     * Input must be a ChannelClient. A null response yields null; any response that is not a JSON
     * object throws JSONException.
     */
    @Override
    public Object apply(Object input) throws IOException, JSONException {
        ApiRequest client = (ChannelClient) input;
        String nowPlayingKey = nowPlayingTask.trackKey;
        HashMap<String, String> params = new HashMap<>();
        params.put("cmd", "nowPlaying");
        params.put("videoId", nowPlayingKey);
        ApiRequest.Request request = new ApiRequest.Request();
        request.params = params;
        // Sent without the auth token.
        request.authenticated = false;
        Object response = client.fetchJson(request);
        Entitlement entitlement = null;
        if (response != null) {
            if (!(response instanceof JSONObject)) {
                throw new JSONException("Expected object");
            }
            JSONObject object = (JSONObject) response;
            Entitlement details = new Entitlement();
            // Missing fields fall back to false, an empty string, or 0.
            details.active = object.optBoolean("active", false);
            details.title = object.optString("title", "");
            details.description = object.optString("artist", "");
            details.expiresAt = object.optLong("duration", 0L);
            details.enabled = object.optBoolean("display", false);
            entitlement = new Entitlement(details);
        }
        return entitlement;
    }
}
