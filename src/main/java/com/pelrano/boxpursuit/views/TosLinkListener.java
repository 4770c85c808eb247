/*
 * On click, hides the clicked view and loads the terms URL from the string resources into the
 * terms activity's web view.
 */
package com.pelrano.boxpursuit.views;

import android.view.View;

import com.novagecko.boxpursuit.R;

class TosLinkListener implements View.OnClickListener {

        final TOSActivity activity;

        TosLinkListener(TOSActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onClick(View view) {
                view.setVisibility(View.GONE);
                activity.webView.loadUrl(activity.getString(R.string.tos_url));
        }
}
