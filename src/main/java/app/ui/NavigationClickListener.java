/*
 * Click handler that leaves one of two screens depending on kind. It goes from an IntroActivity to
 * the category list, or from a VideoDetailsActivity to login, leaving the details screen in place.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welvinia.channelapp.CategoryListActivity;
import com.welvinia.channelapp.IntroActivity;
import com.welvinia.channelapp.LoginActivity;
import com.welvinia.channelapp.VideoDetailsActivity;

/**
 * activity is held as Object and cast by kind. 0 needs an IntroActivity and any other kind a
 * VideoDetailsActivity, otherwise a ClassCastException is thrown.
 */
final public class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    public NavigationClickListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0: {
                IntroActivity introActivity = (IntroActivity) activity;
                introActivity.startActivity(new Intent(introActivity, CategoryListActivity.class));
                // Finishing removes the intro screen, so Back from the category list does not
                // return to it.
                introActivity.finish();
                break;
            }
            default: {
                VideoDetailsActivity detailsActivity = (VideoDetailsActivity) activity;
                detailsActivity.startActivity(new Intent(detailsActivity, LoginActivity.class));
            }
        }
    }
}
