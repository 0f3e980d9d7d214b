/*
 * Turns a billing failure into an alert dialog on the given WelcomeActivity. It implements
 * ThrowingFunction so it can be passed wherever a function of an error is expected.
 */
package app.ui;

import android.app.AlertDialog;

import com.welvinia.channelapp.WelcomeActivity;

import app.task.ThrowingFunction;
import video.gideo.bostonupc.R;

/**
 * kind 0 reports that subscriptions could not be loaded. Any other kind reports a failed purchase.
 * The argument is ignored and null is always returned.
 */
final public class ErrorDialogListener implements ThrowingFunction {
    public final int kind;
    public final WelcomeActivity activity;

    public ErrorDialogListener(WelcomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object apply(Object error) {
        switch(kind) {
            case 0:
                // However this dialog is dismissed, a WelcomeDismissListener built on the same
                // activity is then run. The purchase-failure dialog below has no such follow-up.
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.iapGetSubscriptionsFailureTitle)
                        .setMessage(R.string.iapGetSubscriptionsFailureText)
                        .setNeutralButton("OK", null)
                        .setOnDismissListener(new WelcomeDismissListener(activity))
                        .show();
                return null;
            default:
                // Passing a null listener for OK makes the button simply close the dialog.
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.iapPurchaseFailureTitle)
                        .setMessage(R.string.iapPurchaseFailureMessage)
                        .setNeutralButton("OK", null)
                        .show();
                return null;
        }
    }
}
