/*
 * Web view client for the terms screen that shows the activity's reload button when a page fails
 * to load and keeps followed links in the same web view.
 */
package com.pelrano.boxpursuit.views;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TosWebViewClient extends WebViewClient {

        final TOSActivity activity;

        TosWebViewClient(TOSActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                activity.reloadButton.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps the navigation inside this web
                // view.
                view.loadUrl(url);
                return true;
        }
}
