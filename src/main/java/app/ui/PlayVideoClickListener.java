/*
 * Click listener that opens the video player for one video from the details screen. The kind picks
 * the third argument to VideoPlayerActivity.createIntent: Boolean.FALSE for kind 0 and null for
 * any other kind.
 */
package app.ui;

import android.view.View;

import com.welvinia.channelapp.VideoDetailsActivity;
import com.welvinia.channelapp.VideoEntry;
import com.welvinia.channelapp.VideoPlayerActivity;

import java.util.Objects;

public final class PlayVideoClickListener implements View.OnClickListener {
    public final VideoDetailsActivity activity;
    public final VideoEntry video;
    /**
     * TrialStateCallback creates this with kind 1, so its play button passes null.
     */
    public final int kind;

    public PlayVideoClickListener(VideoDetailsActivity activity, VideoEntry video, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.video = video;
    }
    
    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                Objects.requireNonNull(activity);
                activity.startActivity(VideoPlayerActivity.createIntent(activity, video, Boolean.FALSE));
                break;
            default:
                Objects.requireNonNull(activity);
                activity.startActivity(VideoPlayerActivity.createIntent(activity, video, null));
                break;
        }
    }
}
