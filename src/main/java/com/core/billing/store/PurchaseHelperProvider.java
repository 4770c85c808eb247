package com.core.billing.store;

/**
 * An activity whose pages buy through its PurchaseHelper.
 */
public interface PurchaseHelperProvider {
	PurchaseHelper getPurchaseHelper();
}
