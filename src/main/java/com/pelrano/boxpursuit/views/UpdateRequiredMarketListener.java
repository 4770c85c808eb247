/*
 * Click listener for the update-required screen that opens the market through MarketLauncher,
 * using the context of the clicked view.
 */
package com.pelrano.boxpursuit.views;

import android.view.View;

import com.core.common.market.MarketLauncher;

class UpdateRequiredMarketListener implements View.OnClickListener {

        final UpdateRequiredActivity activity;

        UpdateRequiredMarketListener(UpdateRequiredActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onClick(View v) {
                MarketLauncher.open(v.getContext());
        }
}
