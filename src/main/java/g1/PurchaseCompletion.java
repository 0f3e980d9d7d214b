package g1;

import android.content.Intent;

import app.task.ThrowingFunction;
import app.ui.ErrorDialogListener;
import app.ui.MultiTaskCallback;

import com.welvinia.channelapp.BillingService;
import com.welvinia.channelapp.ChannelApplication;
import com.welvinia.channelapp.CongratsActivity;
import com.welvinia.channelapp.SessionManager;
import com.welvinia.channelapp.WelcomeActivity;

/**
 * After a purchase on the WelcomeActivity owner, logs in with the restored receipt and opens the
 * congratulations screen (kind 7). Kind 8 sends a receipt to the login; any other kind opens the
 * congratulations screen once logged in. A failure shows the purchase failure dialog.
 */
public final class PurchaseCompletion implements ThrowingFunction {
    public final Object owner;
    public final int kind;

    public PurchaseCompletion(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        WelcomeActivity activity = (WelcomeActivity) this.owner;
        switch (this.kind) {
            case 7:
                activity.billing.restorePurchases()
                        .chain(new PurchaseCompletion(activity, 8))
                        .transform(new PurchaseCompletion(activity, 9))
                        .onFailure(new ErrorDialogListener(activity, 1));
                return null;
            case 8:
                BillingService.Receipt receipt = (BillingService.Receipt) input;
                return ChannelApplication.instance.getTokenRequestAsync().transformAsync(new MultiTaskCallback(activity.billing, receipt, 2));
            default:
                SessionManager.clearCache();
                activity.startActivity(new Intent(activity, CongratsActivity.class));
                activity.finish();
                return null;
        }
    }
}
