/*
 * Forwards the purchase result's response code to StoreFragment.showResult, which turns it into
 * the label's text.
 */
package com.core.app.views;

import com.billing.PurchaseListener;
import com.sdk.billing.result.PurchaseResult;

class StorePurchaseListener implements PurchaseListener {
	final StoreFragment fragment;

	StorePurchaseListener(StoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPurchaseFinished(PurchaseResult result) {
		fragment.showResult(result.getResponse());
	}
}
