/*
 * Callback object for the video player's loading steps. apply fetches playback details for the
 * current video, accept starts the now-playing updates, and run dismisses the loading indicator.
 * apply sends an authenticated getVideoUrls request through the ChannelClient given as input and
 * parses the reply with ChannelClient.parseVideo.
 */
package app.ui;

import app.api.ApiRequest;
import app.api.ChannelClient;
import com.welvinia.channelapp.VideoPlayerActivity;
import app.task.Action;
import app.task.Consumer;
import app.task.ThrowingFunction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlaybackUrlLoader implements Action, Consumer, ThrowingFunction {
    public final VideoPlayerActivity activity;

    public PlaybackUrlLoader(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.dismissLoading();
    }

    @Override
    public final void accept(Object input) {
        activity.startNowPlayingUpdates();
    }

    @Override
    public final Object apply(Object input) throws IOException, JSONException {
        JSONArray array;
        ChannelClient client = (ChannelClient) input;
        // The video id is read before the client null check, so a missing video fails first.
        String videoId = this.activity.video.id;
        Objects.requireNonNull(client);
        HashMap<String, String> params = new HashMap<>();
        params.put("cmd", "getVideoUrls");
        params.put("accountId", client.accountId);
        params.put("videoId", videoId);
        ApiRequest.Request request = new ApiRequest.Request();
        request.params = params;
        request.authenticated = true;
        Object response = client.fetchJson(request);
        ArrayList videos = new ArrayList();
        // The reply may be a single JSON object or an array of objects. Every element is parsed,
        // but only the first is returned, so an empty array makes get(0) throw
        // IndexOutOfBoundsException.
        if (response instanceof JSONObject) {
            videos.add(ChannelClient.parseVideo((JSONObject) response));
        } else if (response instanceof JSONArray) {
            array = (JSONArray) response;
            int i = 0;
            while (i < array.length()) {
                videos.add(ChannelClient.parseVideo(array.getJSONObject(i)));
                i++;
            }
        } else {
            // Any other reply type, such as a string or a number, fails here.
            throw new JSONException("Expected object or array");
        }
        return videos.get(0);
    }
}
