package com.welvinia.channelapp;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page of the "link" extra inside the app, for devices without a browser. Without a link
 * there is nothing to show, so the screen closes.
 */
public class WebLinkActivity extends Activity
{

	public WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String link = getIntent().getStringExtra("link");
		if (link == null || link.isEmpty())
		{
			finish();
			return;
		}
		webView = new WebView(this);
		// Links followed on the page stay in this view.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		webView.loadUrl(link);
	}

	@Override
	public void onBackPressed()
	{
		if (webView != null && webView.canGoBack())
		{
			webView.goBack();
		}
		else
		{
			super.onBackPressed();
		}
	}
}
