/*
 * Adds a settable response code and the purchase it concerns; both can change after construction.
 */
package com.sdk.billing.result;

import com.sdk.billing.model.Purchase;

public class PurchaseResult extends IabResult {
	private Purchase purchase;

	public PurchaseResult(int response) {
		super(response);
	}

	public void setResponse(int response) {
		this.response = response;
	}

	public void setPurchase(Purchase purchase) {
		this.purchase = purchase;
	}
}
