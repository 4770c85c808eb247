package com.core.billing.store;

import android.content.Context;

import com.billing.BillingHelper;
import com.billing.PurchaseStore;

/**
 * The billing helper of the app's screens.
 */
public class PurchaseHelper extends BillingHelper {
	public PurchaseHelper(PurchaseStore config, Context context) {
		super(context, config);
	}
}
