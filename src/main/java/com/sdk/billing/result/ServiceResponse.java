/*
 * Adds one check of the inherited code, true only for 3; every other failure leaves it false.
 */
package com.sdk.billing.result;

/**
 * The answer to the billing support check.
 */
public class ServiceResponse extends IabResult {
	public ServiceResponse(int response) {
		super(response);
	}

	/**
	 * 3: billing is unavailable for this API version or item type.
	 */
	public boolean isBillingUnsupported() {
		return response == 3;
	}
}
