/*
 * Collects the purchases the store lists as pending and builds one JSON body. The body holds the
 * session token, the device id and each purchase's order id, SKU, time and state. It is posted to
 * /purchases, and the boolean result tells the caller whether to try again.
 */
package com.core.app.data.purchases;

import android.content.Context;

import com.billing.PurchaseStore;
import com.core.app.account.session.SessionManager;
import com.core.app.server.GameServerClient;
import com.core.app.server.ServerException;
import com.sdk.billing.model.Purchase;
import com.sdk.common.device.DeviceIdentifier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

/**
 * Sends the pending purchases to the game server.
 */
public class PurchaseUploader {
	private final Context context;
	private final PurchaseStore store;

	PurchaseUploader(Context context, PurchaseStore store) {
		this.context = context;
		this.store = store;
	}

	/**
	 * False when the server can't be reached or refuses, so the caller tries again later.
	 */
	public boolean uploadPending() {
		List<Purchase> pending = store.getPending();
		// Nothing pending counts as success, and no request is made.
		if (pending.isEmpty()) return true;
		try {
			JSONArray purchases = new JSONArray();
			for (Purchase p : pending) {
				purchases.put(new JSONObject().put("orderId", p.getOrderId()).put("sku", p.getSku())
						.put("time", p.getPurchaseTime()).put("state", p.getPurchaseState()));
			}
			// A signed-out player's token is null, and JSONObject.put with a null value removes
			// the key, so the body then carries no token.
			JSONObject body = new JSONObject().put("token", SessionManager.getInstance(context).getSession().getToken())
					.put("deviceId", DeviceIdentifier.get(context)).put("purchases", purchases);
			GameServerClient.getInstance(context).post("/purchases", body);
			return true;
		} catch (IOException | ServerException | JSONException e) {
			return false;
		}
	}
}
