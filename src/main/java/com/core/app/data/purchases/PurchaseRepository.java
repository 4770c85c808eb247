/*
 * One instance per application context, owning a GamePurchaseStore and, lazily, a PurchaseHelper.
 * refresh creates the helper on first use and queries the inventory, and release disposes it so
 * the next refresh connects anew. Uploaders and the coin balance read the same store.
 */
package com.core.app.data.purchases;

import android.content.Context;

import com.billing.PurchaseStore;
import com.core.app.coins.model.CoinBalance;
import com.core.billing.store.PurchaseHelper;

/**
 * The app's purchases: its store settings, the owned purchases refreshed from the store, the
 * upload of pending ones and the coin balance.
 */
public class PurchaseRepository {
	private static PurchaseRepository instance;

	private final Context context;
	private final GamePurchaseStore store;
	/**
	 * Null until the first refresh, and again after release.
	 */
	private PurchaseHelper helper;

	public static synchronized PurchaseRepository getInstance(Context context) {
		// Rebuilt for a new application, as a host that starts one per run hands it in.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new PurchaseRepository(context.getApplicationContext());
		}
		return instance;
	}

	private PurchaseRepository(Context context) {
		this.context = context;
		store = new GamePurchaseStore(context);
	}

	public PurchaseStore getStoreConfig() {
		return store;
	}

	public PurchaseUploader getUploader() {
		return new PurchaseUploader(context, store);
	}

	/**
	 * Blocks, so it runs off the main thread, where the connection's callbacks arrive. The helper
	 * stays connected until release.
	 */
	public void refresh() {
		// Read into a local, so the query uses the helper that existed or was just made.
		PurchaseHelper current = helper;
		if (current == null) helper = current = new PurchaseHelper(store, context);
		current.queryInventoryWithTimeout(null, 10000);
	}

	public void release() {
		if (helper != null) helper.dispose();
		helper = null;
	}

	public CoinBalance getCoinBalance() {
		return new CoinBalance(store.countCoins());
	}
}
