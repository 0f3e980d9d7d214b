/*
 * Cancels whichever dialog it fires on, and holds no state, so the one shared INSTANCE can be
 * reused across dialogs.
 */
package app.ui;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public static final CancelDialogClickListener INSTANCE = new CancelDialogClickListener();

    @Override public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
