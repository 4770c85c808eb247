/*
 * Passes the coin SKU and name arrays to StoreFragment, which shows one button per SKU.
 */
package com.core.app.views;

import com.novagecko.boxpursuit.R;

/**
 * The coin packs.
 */
public class PrimaryStoreFragment extends StoreFragment {
	public PrimaryStoreFragment() {
		super(R.array.billing_coin_skus, R.array.billing_coin_names);
	}
}
