/*
 * Keeps two maps keyed by SKU, one of purchases and one of details; adding with an SKU already
 * present replaces the earlier entry. The list getters return snapshots whose order follows the
 * HashMap, not the order of adding.
 */
package com.sdk.billing.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owned purchases and item details, each by SKU.
 */
public class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();
	private final Map<String, SkuDetails> details = new HashMap<String, SkuDetails>();

	public void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}

	public void addSkuDetails(SkuDetails skuDetails) {
		details.put(skuDetails.getSku(), skuDetails);
	}

	public SkuDetails getSkuDetails(String sku) {
		return details.get(sku);
	}

	/**
	 * A copy, so callers may erase purchases while going through it.
	 */
	public List<Purchase> getAllPurchases() {
		return new ArrayList<Purchase>(purchases.values());
	}

	public List<String> getAllSkus() {
		return new ArrayList<String>(purchases.keySet());
	}

	/**
	 * Removing an absent SKU does nothing, and the details for that SKU are kept.
	 */
	public void erasePurchase(String sku) {
		purchases.remove(sku);
	}
}
