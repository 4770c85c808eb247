/*
 * Binds one SKU to its button, so that a click calls StoreFragment.buy with that SKU.
 */
package com.core.app.views;

import android.view.View;

class StoreBuyClickListener implements View.OnClickListener {
	final StoreFragment fragment;
	final String sku;

	StoreBuyClickListener(StoreFragment fragment, String sku) {
		this.fragment = fragment;
		this.sku = sku;
	}

	@Override
	public void onClick(View v) {
		fragment.buy(sku);
	}
}
