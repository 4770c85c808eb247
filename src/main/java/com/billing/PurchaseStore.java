/*
 * Base for an app's billing settings. A subclass supplies the public key and decides which
 * purchases are consumable, while this class keeps purchases in a shared PurchaseDatabase. A newly
 * recorded purchase schedules an upload through PurchasesToServerDispatcher, and a loaded
 * inventory is saved as a whole. Pending purchases and per-SKU counts are read back from the same
 * database. A billing-unsupported answer is stored in default preferences, and from then on
 * isSupported reports false for every later run.
 */
package com.billing;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.pelrano.boxpursuit.services.PurchasesToServerDispatcher;
import com.sdk.billing.model.Inventory;
import com.sdk.billing.model.Purchase;

import java.util.List;
import java.util.Map;

/**
 * An app's billing settings (key, consumable items) and its record of purchases, kept in
 * PurchaseDatabase.
 */
public abstract class PurchaseStore {
	/**
	 * The application context the database singleton was last opened for, compared by identity
	 * under the class lock.
	 */
	private static Context openedFor;

	final Context context;
	private final PurchaseDatabase database;

	protected PurchaseStore(Context context) {
		this.context = context.getApplicationContext();
		synchronized (PurchaseStore.class) {
			// The database singleton belongs to one application; a host that starts a new one per
			// run gets a fresh database for it.
			if (openedFor != this.context) PurchaseDatabase.instance = null;
			openedFor = this.context;
			database = PurchaseDatabase.getInstance(this.context, "purchases");
		}
	}

	/**
	 * The store's billing service is installed and has not answered that billing is unsupported.
	 */
	public static boolean isSupported(Context context) {
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		return !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("billing_unsupported", false)
				&& !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
	}

	public abstract String getPublicKey();

	public abstract boolean isConsumable(Purchase purchase);

	/**
	 * A consumable already on record is neither saved nor sent again.
	 */
	public void recordPurchase(Purchase purchase) {
		// Any purchase already stored returns here, so neither the save nor the upload scheduling
		// is repeated for it.
		if (database.exists(purchase)) return;
		database.save(purchase);
		PurchasesToServerDispatcher.ensureScheduled(context);
	}

	public void onInventoryLoaded(Inventory inventory) {
		// Saves every owned purchase the inventory lists; no upload is scheduled from here.
		database.saveAll(inventory.getAllPurchases());
	}

	/**
	 * Nothing to do: the helper records a consumed purchase itself.
	 */
	public void onConsumed(Purchase purchase) {
	}

	public void onBillingUnsupported() {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("billing_unsupported", true).commit();
	}

	public List<Purchase> getPending() {
		return database.getPending();
	}

	public Map<String, Integer> countBySku() {
		return database.countBySku();
	}
}
