/*
 * Welcome screen that offers either subscription products or a get-started button. When billing is
 * available and the user isn't subscribed, the product query result goes to a renderer with the
 * button container and progress bar, and errors are shown in a dialog. A subscriber, or a device
 * without a billing service, gets a single get-started button instead. Purchases go through the
 * billing service to a completion step, and failures are again shown in a dialog.
 */
package com.welvinia.channelapp;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.task.ListenableTask;
import app.ui.ErrorDialogListener;
import app.ui.WelcomeClickListener;
import app.ui.TemplateOrSkuRenderer;

import g1.PurchaseCompletion;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import video.gideo.bostonupc.R;

public class WelcomeActivity extends Activity {
	
	/**
	 * Maps ISO 8601 period codes to display words; only monthly and yearly are present, so get
	 * returns null for any other period.
	 */
	public static final Map<String, String> periodNames;
	
	static {
		Map<String, String> names = new HashMap<>();
		names.put("P1M", "month");
		names.put("P1Y", "year");
		periodNames = Collections.unmodifiableMap(names);
	}

	/**
	 * Resolved when the activity object is constructed; null when no billing class is configured
	 * or it failed to load.
	 */
	public final BillingService billing = BillingService.BillingServiceHolder.getInstance();

	public final void startPurchase(BillingService.Product product) {
		ListenableTask<BillingService.Placeholder> task = billing.purchase(this, product);
		task.transform(new PurchaseCompletion(this, 7)).onFailure(new ErrorDialogListener(this, 1));
	}

	public final LinearLayout.LayoutParams createButtonParams() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 5 dp converted to pixels for this screen, for example 10 px at density 2.0; the cast
		// drops any fraction.
		float topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics());
		layoutParams.setMargins(0, (int) topMargin, 0, 0);
		return layoutParams;
	}

	public final void addGetStartedButton(View.OnClickListener clickListener) {
		Button button = new Button(this);
		button.setLayoutParams(createButtonParams());
		button.setText(R.string.getStartedButton);
		button.setOnClickListener(clickListener);
		LinearLayout container = (LinearLayout)findViewById(R.id.subscriptionButtonContainer);
		container.addView(button);
		// The progress bar is hidden once the button takes its place.
		findViewById(R.id.subscriptionButtonProgressBar).setVisibility(View.GONE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_activity);

		final LinearLayout container = (LinearLayout)findViewById(R.id.subscriptionButtonContainer);
		final ProgressBar progressBar = (ProgressBar)findViewById(R.id.subscriptionButtonProgressBar);
		
		if(billing != null && billing.isAvailable()) {
			if (billing.isSubscribed()) {
				addGetStartedButton(new WelcomeClickListener(this, 0));
				progressBar.setVisibility(View.GONE);
			}
			else {
				ListenableTask<List<BillingService.Product>> task = billing.queryProducts();
				task.transform(new TemplateOrSkuRenderer(this, container, progressBar, 1))
						.onFailure(new ErrorDialogListener(this, 0));
			}
		}
		else {
			addGetStartedButton(new WelcomeClickListener(this, 1));
		}
	}
}
