// Stands in for the store's side of the billing calls; answers come from StoreBillingService's state.
package com.iab.billing.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

class StoreBinder extends BillingServiceStub {
	final Context context;

	StoreBinder(Context context) {
		this.context = context;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		// Ignores every argument and returns one shared value, unlike the store, whose answer
		// depends on the API version and type.
		return StoreBillingService.supportResponse;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
		ArrayList<String> details = new ArrayList<String>();
		for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
			if (StoreBillingService.products.containsKey(sku)) details.add(StoreBillingService.products.get(sku));
		}
		// Carries no RESPONSE_CODE, unlike the store's reply, which also reports a response code.
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("DETAILS_LIST", details);
		return bundle;
	}

	/**
	 * Only a product a test gave the store gets a buy screen; the test then hands in its result.
	 */
	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
		Bundle bundle = new Bundle();
		if (StoreBillingService.products.containsKey(sku)) {
			bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		} else {
			bundle.putInt("RESPONSE_CODE", 3);
		}
		return bundle;
	}

	/**
	 * One owned purchase per page, so a second one comes after a continuation token.
	 */
	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		int page = continuationToken == null ? 0 : Integer.parseInt(continuationToken);
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		if (page < StoreBillingService.owned.size()) {
			data.add(StoreBillingService.owned.get(page)[0]);
			signatures.add(StoreBillingService.owned.get(page)[1]);
		}
		Bundle bundle = new Bundle();
		if (page + 1 < StoreBillingService.owned.size()) bundle.putString("INAPP_CONTINUATION_TOKEN", String.valueOf(page + 1));
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return bundle;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		if (StoreBillingService.consumeFailures > 0) {
			StoreBillingService.consumeFailures--;
			return 6;
		}
		for (Iterator<String[]> it = StoreBillingService.owned.iterator(); it.hasNext(); ) {
			if (it.next()[2].equals(purchaseToken)) it.remove();
		}
		return 0;
	}
}
