/*
 * Parses the store's JSON only for productId, which is required. Other fields are ignored, and
 * malformed text or a missing productId throws JSONException.
 */
package com.sdk.billing.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An item's details as the store describes it.
 */
public class SkuDetails {
	private final String sku;

	public SkuDetails(String json) throws JSONException {
		sku = new JSONObject(json).getString("productId");
	}

	public String getSku() {
		return sku;
	}
}
