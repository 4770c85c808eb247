/*
 * Both failure callbacks pass 3, which showResult turns into the unavailable text.
 */
package com.core.app.views;

import com.billing.SetupListener;

/**
 * Starts the purchase once connected; a failed setup shows as billing unavailable.
 */
class StoreSetupListener implements SetupListener {
	final StoreFragment fragment;
	final String sku;

	StoreSetupListener(StoreFragment fragment, String sku) {
		this.fragment = fragment;
		this.sku = sku;
	}

	@Override
	public void onSetupComplete() {
		// launchPurchase can still show the error text if the connection drops before the flow
		// starts.
		fragment.launchPurchase(sku);
	}

	@Override
	public void onBillingUnavailable() {
		fragment.showResult(3);
	}

	@Override
	public void onSetupFailed() {
		fragment.showResult(3);
	}
}
