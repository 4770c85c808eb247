/*
 * Passes the power-up SKU and name arrays to StoreFragment, which shows one button per SKU.
 */
package com.core.app.views;

import com.novagecko.boxpursuit.R;

/**
 * The power-ups.
 */
public class SecondaryStoreFragment extends StoreFragment {
	public SecondaryStoreFragment() {
		super(R.array.billing_powerup_skus, R.array.billing_powerup_names);
	}
}
