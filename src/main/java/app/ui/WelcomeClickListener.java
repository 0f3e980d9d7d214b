/*
 * Click handler on the welcome screen. For the subscribe flow it picks among an in-app sign-up
 * screen, an external app opening the subscribe URL, and WebLinkActivity given that URL.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import com.welvinia.channelapp.SignUpLinkActivity;
import com.welvinia.channelapp.WebLinkActivity;
import com.welvinia.channelapp.WelcomeActivity;

import video.gideo.bostonupc.R;

/**
 * kind 0 starts a purchase with no product. Any other kind opens the subscribe flow.
 */
final public class WelcomeClickListener implements View.OnClickListener {
    public final int kind;
    public final WelcomeActivity activity;

    public WelcomeClickListener(WelcomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0:
                activity.startPurchase(null);
                break;
            default: {
                Resources resources = activity.getResources();
                Intent intent;
                // On Fire TV, a non-empty fireTvSubscribeText resource selects SignUpLinkActivity
                // without trying the URL. Otherwise the URL is opened with ACTION_VIEW, and the
                // method returns if that succeeds.
                if (DeviceUtil.isFireTv(activity)
                        && resources.getString(R.string.fireTvSubscribeText).length() != 0) {
                    intent = new Intent(activity, SignUpLinkActivity.class);
                } else {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(resources.getString(R.string.subscribeUrl))));
                        return;
                    } catch (ActivityNotFoundException e) {
                        // No app can open the link, so fall back to an in-app screen
                        if (resources.getString(R.string.fireTvSubscribeText).length() != 0) {
                            intent = new Intent(activity, SignUpLinkActivity.class);
                        } else {
                            String link = resources.getString(R.string.subscribeUrl);
                            intent = new Intent(activity, WebLinkActivity.class);
                            intent.putExtra("link", link);
                        }
                    }
                }
                // Reached only when one of the in-app screens was chosen.
                activity.startActivity(intent);
                break;
            }
        }
    }
}
