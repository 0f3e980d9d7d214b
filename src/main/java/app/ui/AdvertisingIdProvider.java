/*
 * Supplies a per-install identifier as an already-completed task. The first call creates a random
 * UUID and stores it in private preferences, and each later call returns that stored value, paired
 * with a false flag.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvinia.channelapp.ProductCatalog;

import app.task.ListenableTask;
import app.task.Task;

import java.util.UUID;

public class AdvertisingIdProvider implements ProductCatalog {
    public final Context context;

    public AdvertisingIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public ListenableTask<StringFlagPair> loadProducts() {
        SharedPreferences prefs = context.getSharedPreferences("IAdvertisingIdInfo",
                Context.MODE_PRIVATE);
        String adId = prefs.getString("adId", null);
        // Null means nothing is stored yet; apply() writes in the background, but the edit is
        // already visible to later reads.
        if (adId == null) {
            adId = UUID.randomUUID().toString();
            prefs.edit().putString("adId", adId).apply();
        }
        StringFlagPair adInfo = new StringFlagPair(adId, false);
        return Task.completedWith(adInfo);
    }
}
