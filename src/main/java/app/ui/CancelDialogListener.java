/*
 * Dialog button handler that cancels the dialog and then finishes the video player activity.
 */
package app.ui;

import android.content.DialogInterface;

import com.welvinia.channelapp.VideoPlayerActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final VideoPlayerActivity activity;

    public CancelDialogListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.activity.finish();
    }
}
