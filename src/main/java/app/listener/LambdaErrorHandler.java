/*
 * Ignores the error it receives and shows the LoginActivity owner a dialog with the login-failed
 * message and an OK button.
 */
package app.listener;

import android.app.AlertDialog;

import app.task.ThrowingFunction;
import app.ui.CancelDialogClickListener;

import com.welvinia.channelapp.LoginActivity;

import video.gideo.bostonupc.R;

/**
 * Tells the user of the LoginActivity owner that the login failed.
 */
public final class LambdaErrorHandler implements ThrowingFunction {
    public final Object owner;
    public final int kind;

    public LambdaErrorHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object error) {
        LoginActivity activity = (LoginActivity) this.owner;
        // The dialog is built and shown at once on the owner activity, and the OK button closes it
        // through the shared listener.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.loginFailedMessage)
                .setPositiveButton("OK", CancelDialogClickListener.INSTANCE)
                .show();
        // Gives null, so a following step receives no value.
        return null;
    }
}
