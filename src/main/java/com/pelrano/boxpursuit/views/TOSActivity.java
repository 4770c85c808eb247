/*
 * Shows the terms-of-service page in a WebView that has zoom controls and JavaScript enabled. It
 * sets the title, attaches a reload listener and a custom WebViewClient, and loads the terms URL
 * once in onCreate.
 */
package com.pelrano.boxpursuit.views;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.novagecko.boxpursuit.R;

public class TOSActivity extends BaseActivity {
	
	WebView webView;
	View reloadButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_tos);
		
		((TextView) findViewById(R.id.label_title)).setText(R.string.tos);
		
		reloadButton = findViewById(R.id.button_reload);
		// The listener gets this activity so it can act on the screen's views.
		reloadButton.setOnClickListener(new TosLinkListener(this));

        webView = (WebView) findViewById(R.id.webview);
        configureWebView(webView);
        webView.loadUrl(getString(R.string.tos_url));
	}
	
	private void configureWebView(WebView webview) {
		WebSettings settings = webview.getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		// JavaScript is turned on for the loaded page.
		settings.setJavaScriptEnabled(true);
		
		// The client gets this activity so it can reach the screen's views.
		webview.setWebViewClient(new TosWebViewClient(this));
	}
}
