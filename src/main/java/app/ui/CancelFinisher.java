/*
 * Finishes the video player activity whenever the dialog it listens to is cancelled.
 */
package app.ui;

import android.content.DialogInterface;

import com.welvinia.channelapp.VideoPlayerActivity;

public class CancelFinisher implements DialogInterface.OnCancelListener {
    public final VideoPlayerActivity activity;

    public CancelFinisher(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
