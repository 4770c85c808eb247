/*
 * Holds one purchase's order id, SKU, time and state, fixed at construction, plus token, raw JSON,
 * signature, scope and consumable flag. The JSON constructor fills the token, JSON and signature
 * from the store's text. The field constructor leaves them null. In both cases scope stays 0 and
 * consumable stays false until their setters are called.
 */
package com.sdk.billing.model;

import com.billing.BillingConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, read from the store's JSON or from a database row.
 */
public class Purchase {
	private final String orderId;
	private final String sku;
	private final long purchaseTime;
	private final int purchaseState;
	private String token;
	private String originalJson;
	private String signature;
	/**
	 * Neither scope nor consumable is read from JSON; only callers set them.
	 */
	private int scope;
	private boolean consumable;

	/**
	 * The JSON text is kept as is, since the signature covers exactly that text.
	 */
	public Purchase(String json, String signature) throws JSONException {
		JSONObject o = new JSONObject(json);
		orderId = o.optString("orderId");
		// productId is required and a missing one throws JSONException, while the opt reads fall
		// back to an empty string or 0 when absent.
		sku = o.getString("productId");
		purchaseTime = o.optLong("purchaseTime");
		purchaseState = o.optInt("purchaseState");
		token = o.optString("purchaseToken");
		// The exact input text is kept alongside the parsed fields.
		originalJson = json;
		this.signature = signature;
	}

	public Purchase(String orderId, String sku, long purchaseTime, int purchaseState) {
		this.orderId = orderId;
		this.sku = sku;
		this.purchaseTime = purchaseTime;
		this.purchaseState = purchaseState;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSku() {
		return sku;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	public int getPurchaseState() {
		return purchaseState;
	}

	public boolean isPurchased() {
		return purchaseState == BillingConstants.PURCHASE_STATE_PURCHASED;
	}

	public String getToken() {
		return token;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	public int getScope() {
		return scope;
	}

	public void setScope(int scope) {
		this.scope = scope;
	}

	public boolean isConsumable() {
		return consumable;
	}

	public void setConsumable(boolean consumable) {
		this.consumable = consumable;
	}
}
