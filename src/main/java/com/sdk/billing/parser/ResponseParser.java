/*
 * Static readers for billing reply bundles: the response code, paired purchase data and signature
 * lists, item detail lists and the continuation token. The list readers return null on any bad
 * input rather than a partial list.
 */
package com.sdk.billing.parser;

import android.os.Bundle;

import com.sdk.billing.model.Purchase;
import com.sdk.billing.model.SkuDetails;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the store's answer bundles.
 */
public class ResponseParser {
	/**
	 * The store leaves the code out on success, and a missing int reads as 0.
	 */
	public static int getResponseCode(Bundle bundle) {
		return bundle.getInt("RESPONSE_CODE");
	}

	public static List<Purchase> parsePurchases(Bundle bundle) {
		ArrayList<String> data = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
		// Either list missing gives null, unlike the empty list returned when both are present but
		// empty.
		if (data == null || signatures == null) return null;
		List<Purchase> purchases = new ArrayList<Purchase>();
		try {
			for (int i = 0; i < data.size(); i++) {
				// Data and signature are paired by index. One malformed JSON entry makes the whole
				// result null.
				purchases.add(new Purchase(data.get(i), signatures.get(i)));
			}
		} catch (JSONException e) {
			return null;
		}
		return purchases;
	}

	public static List<SkuDetails> parseSkuDetails(Bundle bundle) {
		ArrayList<String> data = bundle.getStringArrayList("DETAILS_LIST");
		if (data == null) return null;
		List<SkuDetails> details = new ArrayList<SkuDetails>();
		try {
			for (String json : data) {
				details.add(new SkuDetails(json));
			}
		} catch (JSONException e) {
			// As with purchases, one bad entry discards the whole list.
			return null;
		}
		return details;
	}

	public static String getContinuationToken(Bundle bundle) {
		return bundle.getString("INAPP_CONTINUATION_TOKEN");
	}
}
