/*
 * Wraps only the response code of a consume call; no inventory is set.
 */
package com.sdk.billing.result;

public class ConsumeResult extends IabResult {
	public ConsumeResult(int response) {
		super(response);
	}
}
