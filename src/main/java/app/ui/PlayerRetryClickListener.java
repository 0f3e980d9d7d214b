/*
 * Dialog click handler: it cancels the dialog, sets play mode 2 and prepares the player again,
 * leaving the ads flag unchanged.
 */
package app.ui;

import android.content.DialogInterface;

import com.welvinia.channelapp.VideoPlayerActivity;

public class PlayerRetryClickListener implements DialogInterface.OnClickListener {
    public final VideoPlayerActivity activity;

    public PlayerRetryClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.playMode = 2;
        activity.preparePlayer();
    }
}
