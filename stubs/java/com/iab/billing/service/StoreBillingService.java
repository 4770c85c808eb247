// Stands in for the market app's billing service (com.android.vending). It answers as the store does
// for a player who has paid nothing: billing supported, nothing owned, a buy answered 3 (billing
// unavailable). Only a test's own calls below give it products or owned purchases.
package com.iab.billing.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreBillingService extends Service {
	static final Map<String, String> products = new HashMap<String, String>();
	/**
	 * Each entry: purchase JSON, signature, purchase token.
	 */
	static final List<String[]> owned = new ArrayList<String[]>();
	static int supportResponse;
	static int consumeFailures;

	public static void addProduct(String sku, String detailsJson) {
		products.put(sku, detailsJson);
	}

	public static void addOwnedPurchase(String purchaseJson, String signature) throws JSONException {
		owned.add(new String[]{purchaseJson, signature, new JSONObject(purchaseJson).optString("purchaseToken")});
	}

	public static void setSupportResponse(int response) {
		supportResponse = response;
	}

	/**
	 * The next count consume calls answer 6 (error).
	 */
	public static void failConsumes(int count) {
		consumeFailures = count;
	}

	public static void reset() {
		products.clear();
		owned.clear();
		supportResponse = 0;
		consumeFailures = 0;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new StoreBinder(this);
	}
}
