// Stands in for the app store's billing service: answers unpaid (purchases fail) unless a test calls setPaid(true).
package billing;

import android.app.Activity;

import com.welvinia.channelapp.BillingService;

import java.util.Arrays;
import java.util.List;

import app.billing.PriceInfo;
import app.task.ListenableTask;
import app.task.Task;

public final class StubBillingService implements BillingService {
	/** The receipt the backend stand-in's data file knows (stubs/server/channel-data.xml). */
	static final String RECEIPT = "stub-receipt-1";
	private static volatile boolean paid;

	/** Only tests call this: it makes the store account paid, so purchases and restores succeed. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	static final class Product implements BillingService.Product {
		final String id;
		final String title;
		final PriceInfo period;
		final PriceInfo trial;

		Product(String id, String title, String period, String trial) {
			this.id = id;
			this.title = title;
			this.period = new PriceInfo(period);
			this.trial = trial == null ? null : new PriceInfo(trial);
		}

		@Override
		public String getId() {
			return id;
		}

		@Override
		public String getTitle() {
			return title;
		}

		/** The free-trial period, or null. */
		@Override
		public PriceInfo getPriceInfo() {
			return trial;
		}

		/** The billing period. */
		@Override
		public PriceInfo getIntroPriceInfo() {
			return period;
		}
	}

	private static <V> ListenableTask<V> failed(String message) {
		Task<V> task = new Task<>();
		task.setException(new IllegalStateException(message));
		return task;
	}

	@Override
	public ListenableTask<Placeholder> purchase(Activity activity, BillingService.Product product) {
		return paid ? Task.completedWith(new Placeholder()) : failed("The store declined the purchase of " + product.getId());
	}

	@Override
	public String getCurrencyCode() {
		return "USD";
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public boolean isSubscribed() {
		return paid;
	}

	@Override
	public ListenableTask<List<BillingService.Product>> queryProducts() {
		return Task.completedWith(Arrays.asList(
				new Product("demo.monthly", "Monthly", "P1M", null),
				new Product("demo.yearly", "Yearly", "P1Y", "P1M2W")));
	}

	@Override
	public ListenableTask<Receipt> restorePurchases() {
		return paid ? Task.completedWith(() -> RECEIPT) : failed("No purchases to restore");
	}
}
