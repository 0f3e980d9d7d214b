/*
 * Defines the billing contract: a product query, a purchase flow, purchase restore and
 * subscription status, with the long-running calls returned as tasks. A process-wide instance is
 * built lazily from a class named in resources.
 */
package com.welvinia.channelapp;

import android.app.Activity;
import android.util.Log;

import java.util.List;

import app.billing.PriceInfo;
import app.task.ListenableTask;

import video.gideo.bostonupc.R;

public interface BillingService {

	class Placeholder {

	}

	interface Product {

		String getId();

		String getTitle();

		PriceInfo getPriceInfo();

		PriceInfo getIntroPriceInfo();
	}

	interface Receipt {
		Object getPayload();
	}

	ListenableTask<BillingService.Placeholder> purchase(Activity activity, BillingService.Product product);

	String getCurrencyCode();

	boolean isAvailable();

	boolean isSubscribed();

	ListenableTask<List<BillingService.Product>> queryProducts();

	ListenableTask<BillingService.Receipt> restorePurchases();

	/**
	 * initialized becomes true even when creation fails or no class is named, so the lookup is
	 * never retried and getInstance then keeps returning null.
	 */
	class BillingServiceHolder {
		public static boolean initialized;

		public static BillingService instance;

		public static final Object lock = new Object();

		public BillingServiceHolder() {
			super();
		}

		// The service class name comes from resources; an empty name means no billing service
		public static BillingService getInstance() {
			if (!initialized) {
				synchronized (lock) {
					// Checked again under the lock so only one caller builds the instance; later
					// callers skip the lock once initialized is set.
					if (!initialized) {
						String className = ChannelApplication.getAppContext().getString(R.string.iapService);
						if (!className.isEmpty()) {
							try {
								// The named class needs a public no-argument constructor and must
								// implement BillingService; any failure, the cast included, is
								// logged and leaves instance null.
								instance = (BillingService) Class.forName(className).newInstance();
							} catch (Exception e) {
								Log.e("IAP", "Unable to create IAP service class: " + e.toString());
							}
						}
						initialized = true;
					}
				}
			}
			return instance;
		}
	}
}
