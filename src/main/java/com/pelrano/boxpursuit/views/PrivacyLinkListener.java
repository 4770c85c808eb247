/*
 * On click, hides the clicked view and loads the privacy URL from the string resources into the
 * privacy activity's web view.
 */
package com.pelrano.boxpursuit.views;

import android.view.View;

import com.novagecko.boxpursuit.R;

class PrivacyLinkListener implements View.OnClickListener {

        final PrivacyActivity activity;

        PrivacyLinkListener(PrivacyActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onClick(View view) {
                // Hiding the tapped link keeps it from being pressed again while the page loads.
                view.setVisibility(View.GONE);
                activity.webView.loadUrl(activity.getString(R.string.privacy_url));
        }
}
