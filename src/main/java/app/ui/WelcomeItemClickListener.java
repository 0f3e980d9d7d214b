package app.ui;

import android.view.View;

import com.welvinia.channelapp.BillingService;
import com.welvinia.channelapp.WelcomeActivity;

/**
 * Starts a purchase of the product bound at construction. WelcomeClickListener kind 0 passes null
 * instead.
 */
final public class WelcomeItemClickListener implements View.OnClickListener {
    public final WelcomeActivity activity;
    public final BillingService.Product item;

    public WelcomeItemClickListener(WelcomeActivity activity, BillingService.Product item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        activity.startPurchase(item);
    }
}
