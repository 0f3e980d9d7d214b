package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welvinia.channelapp.IntroActivity;
import com.welvinia.channelapp.VideoDetailsActivity;
import com.welvinia.channelapp.WelcomeActivity;

/**
 * activity is cast by kind: 0 expects an IntroActivity, any other kind a VideoDetailsActivity, and
 * a mismatch throws ClassCastException. The source activity is not finished.
 */
final public class NavigateToWelcomeListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    public NavigateToWelcomeListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0: {
                IntroActivity introActivity = (IntroActivity) activity;
                introActivity.startActivity(new Intent(introActivity, WelcomeActivity.class));
                break;
            }
            default: {
                VideoDetailsActivity detailsActivity = (VideoDetailsActivity) activity;
                detailsActivity.startActivity(new Intent(detailsActivity, WelcomeActivity.class));
            }
        }
    }
}
