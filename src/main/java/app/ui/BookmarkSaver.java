/*
 * Sends a saveBookmark request for the player's current video through the ChannelClient given as
 * the function input. The ended flag picks between saving the live position with watched false and
 * saving 0 with watched true. The activity's video must be set. Any exception inside the try is
 * logged under the VideoPlayerActivity tag and swallowed, and apply returns null on both paths.
 */
package app.ui;

import android.util.Log;

import app.api.ApiRequest;
import app.api.ChannelClient;
import com.welvinia.channelapp.VideoPlayerActivity;
import app.task.ThrowingFunction;
import text.TextUtils2;

import java.util.Objects;

public final class BookmarkSaver implements ThrowingFunction {

    public final VideoPlayerActivity activity;
    public final boolean ended;

    public BookmarkSaver(VideoPlayerActivity activity, boolean ended) {
        this.activity = activity;
        this.ended = ended;
    }

    @Override
    public final Object apply(Object input) {
        ChannelClient client = (ChannelClient) input;
        Objects.requireNonNull(activity);
        try {
            Objects.requireNonNull(activity.video);
            // Unless ended, the player's position is read first. A bad state or missing player is
            // only logged verbosely and does not stop the function.
            long position = 0;
            if (!ended) {
                try {
                    // If this throws, position stays 0 even though the video did not end, so the
                    // request sends bookmark 0 with watched false.
                    position = activity.player.getCurrentPosition();
                } catch (IllegalStateException e) {
                    Log.v("MESSAGE", "Bad state", e);
                } catch (NullPointerException e) {
                    Log.v("MESSAGE", "Null media player", e);
                }
            }
            Objects.requireNonNull(client);
            // Saved like getVideoUrls asks: position in ms, 0 once the video ended.
            ApiRequest.Request request = new ApiRequest.Request();
            request.authenticated = true;
            request.params.put("cmd", "saveBookmark");
            request.params.put("accountId", client.accountId);
            request.params.put("videoId", activity.video.id);
            request.params.put("bookmark", String.valueOf(position));
            request.params.put("watched", String.valueOf(ended));
            // The response is ignored. Only a thrown failure matters here, and it ends up in the
            // catch below.
            client.fetchJson(request);
            return null;
        } catch (Exception e) {
            android.support.v4.media.LogHelper.logError(e, TextUtils2.builderOf("Error saving bookmark: "), "VideoPlayerActivity");
            return null;
        }
    }
}
