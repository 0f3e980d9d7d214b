/*
 * Closes the welcome activity whenever the dialog it listens to is dismissed, whether by cancel, a
 * button or a direct dismiss call.
 */
package app.ui;

import android.content.DialogInterface;

import com.welvinia.channelapp.WelcomeActivity;

public final class WelcomeDismissListener implements DialogInterface.OnDismissListener {
    public final WelcomeActivity welcomeActivity;

    public WelcomeDismissListener(WelcomeActivity welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        welcomeActivity.finish();
    }
}
