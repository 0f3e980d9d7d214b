package app.ui;

import app.api.ApiRequest;
import app.api.ChannelClient;
import app.api.Video;
import com.welvinia.channelapp.VideoPlayerActivity;
import app.task.Action;
import app.task.Consumer;
import app.task.ThrowingFunction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * run hides the loading view, accept starts now-playing updates, and apply fetches playback
 * details for the current video.
 */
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
    public final void accept(Object obj) {
        VideoPlayerActivity activity = this.activity;
        Pattern pattern = VideoPlayerActivity.TAG_PATTERN;
        activity.startNowPlayingUpdates();
    }

    @Override
    public final Object apply(Object obj) throws IOException, JSONException {
        JSONArray jSONArray;
        ChannelClient channelClient = (ChannelClient) obj;
        String str = this.activity.video.id;
        Objects.requireNonNull(channelClient);
        HashMap<String, String> hashMap = new HashMap<>();
        // Sends an authenticated getVideoUrls request for the activity's video id under the
        // client's account.
        hashMap.put("cmd", "getVideoUrls");
        hashMap.put("accountId", channelClient.accountId);
        hashMap.put("videoId", str);
        ApiRequest.Request request = new ApiRequest.Request();
        request.params = hashMap;
        request.authenticated = true;
        Object fetchJson = channelClient.fetchJson(request);
        ArrayList arrayList = new ArrayList();
        // The reply may be one object or an array of objects. Any other type throws JSONException.
        if (fetchJson instanceof JSONObject) {
            arrayList.add(ChannelClient.parseVideo((JSONObject) fetchJson));
        } else if (fetchJson instanceof JSONArray) {
            jSONArray = (JSONArray) fetchJson;
            int i = 0;
            while (i < jSONArray.length()) {
                arrayList.add(ChannelClient.parseVideo(jSONArray.getJSONObject(i)));
                i++;
            }
        } else {
            throw new JSONException("Expected object or array");
        }
        // Only the first parsed video is returned; an empty array throws
        // IndexOutOfBoundsException.
        return (Video) arrayList.get(0);
    }
}
