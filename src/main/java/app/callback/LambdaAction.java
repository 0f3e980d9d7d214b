package app.callback;

import android.view.View;

import app.task.Action;

import com.welvinia.channelapp.LoginActivity;

/**
 * Brings back the login button of the LoginActivity owner once a login attempt has ended.
 */
public final class LambdaAction implements Action {
    public final Object owner;
    public final int kind;

    public LambdaAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LoginActivity activity = (LoginActivity) this.owner;
        activity.loginButton.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
    }
}
