/*
 * Keeps a response code and an optional inventory. isSuccess tests for 0 only, so every other
 * code, positive or negative, is a failure.
 */
package com.sdk.billing.result;

import com.sdk.billing.model.Inventory;

/**
 * A store response code (0 = success, negative = the helper's own errors), with the inventory of
 * a query.
 */
public class IabResult {
	/**
	 * Package-private and not final, so subclasses such as PurchaseResult can change it.
	 */
	int response;
	private Inventory inventory;

	public IabResult(int response) {
		this.response = response;
	}

	public IabResult(int response, Inventory inventory) {
		this.response = response;
		this.inventory = inventory;
	}

	public int getResponse() {
		return response;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	/**
	 * 7: item already owned, 8: item not owned.
	 */
	public boolean isOwnershipError() {
		return response == 7 || response == 8;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public void setInventory(Inventory inventory) {
		this.inventory = inventory;
	}
}
