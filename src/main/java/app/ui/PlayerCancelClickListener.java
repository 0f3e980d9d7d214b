/*
 * Dialog click handler: it cancels the dialog, sets play mode 3, marks ads as done and prepares
 * the player again.
 */
package app.ui;

import android.content.DialogInterface;

import com.welvinia.channelapp.VideoPlayerActivity;

public class PlayerCancelClickListener implements DialogInterface.OnClickListener {
    public final VideoPlayerActivity activity;

    public PlayerCancelClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.playMode = 3;
        activity.adsDone = true;
        activity.preparePlayer();
    }
}
