/*
 * Click listener with two bodies chosen by kind. Kind 0 opens LoginActivity from the intro screen.
 * Any other kind reads the username and password from the login form, swaps the login button for a
 * progress bar and starts an asynchronous login chained on the token request.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.callback.LambdaAction;
import app.callback.LambdaFunction;
import app.listener.LambdaErrorHandler;

import com.welvinia.channelapp.ChannelApplication;
import com.welvinia.channelapp.IntroActivity;
import com.welvinia.channelapp.LoginActivity;

import java.util.Objects;

public final class ViewClickHandler implements View.OnClickListener {
    /**
     * Holds an IntroActivity for kind 0 and a LoginActivity otherwise; the wrong type throws
     * ClassCastException on click.
     */
    public final Object target;
    // selects which of the click bodies runs
    public final int kind;

    public ViewClickHandler(Activity activity, int kind) {
        this.kind = kind;
        target = activity;
    }

    @Override public void onClick(View view) {
        switch (kind) {
            case 0:
                IntroActivity activity = (IntroActivity) target;
                Objects.requireNonNull(activity);
                activity.startActivity(new Intent(activity, LoginActivity.class));
                break;
            default:
                LoginActivity loginActivity = (LoginActivity) target;
                String username = loginActivity.usernameInput.getText().toString();
                String password = loginActivity.passwordInput.getText().toString();

                // Hiding the button first keeps a second tap from starting another login while one
                // is running.
                loginActivity.loginButton.setVisibility(View.GONE);
                loginActivity.progressBar.setVisibility(View.VISIBLE);

                MultiTaskCallback loginTask = new MultiTaskCallback(username, password, 1);
                // The result goes to LambdaFunction kind 7 or LambdaErrorHandler kind 4, and
                // LambdaAction kind 4 is passed to finallyRun. All three are bound to the login
                // activity.
                ChannelApplication.instance.getTokenRequestAsync().transformAsync(loginTask)
                        .then(new LambdaFunction(loginActivity, 7), new LambdaErrorHandler(loginActivity, 4)).finallyRun(new LambdaAction(loginActivity, 4));
                break;
        }
    }
}
