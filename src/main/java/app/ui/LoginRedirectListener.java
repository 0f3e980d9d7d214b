/*
 * Dialog button handler that starts LoginActivity and then finishes the video player. This leaves
 * the player off the back stack, so going back from the login screen does not return to it.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.welvinia.channelapp.LoginActivity;
import com.welvinia.channelapp.VideoPlayerActivity;

public class LoginRedirectListener implements DialogInterface.OnClickListener {
    public final VideoPlayerActivity activity;

    public LoginRedirectListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent loginIntent = new Intent(this.activity.getApplicationContext(), LoginActivity.class);
        this.activity.startActivity(loginIntent);
        this.activity.finish();
    }
}
