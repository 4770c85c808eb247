/*
 * Reads the public key and two parallel arrays, coin SKUs and coin amounts, from resources. A
 * purchase is consumable when its SKU is one of the coin SKUs, and countCoins turns recorded
 * counts into coins.
 */
package com.core.app.data.purchases;

import android.content.Context;
import android.content.res.Resources;

import com.billing.PurchaseStore;
import com.novagecko.boxpursuit.R;
import com.sdk.billing.model.Purchase;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The app's billing settings from values/billing.xml: the coin packs are the consumable items.
 */
class GamePurchaseStore extends PurchaseStore {
	final String publicKey;
	final List<String> coinSkus;
	final int[] coinAmounts;

	GamePurchaseStore(Context context) {
		super(context);
		Resources resources = context.getResources();
		publicKey = resources.getString(R.string.billing_public_key);
		coinSkus = Arrays.asList(resources.getStringArray(R.array.billing_coin_skus));
		coinAmounts = resources.getIntArray(R.array.billing_coin_amounts);
	}

	@Override
	public String getPublicKey() {
		return publicKey;
	}

	@Override
	public boolean isConsumable(Purchase purchase) {
		return coinSkus.contains(purchase.getSku());
	}

	/**
	 * Adds each coin SKU's count times the amount at the same position and skips other SKUs, so
	 * the amounts array needs an entry for every SKU index. For example, counts {a:2, b:1} with
	 * amounts 100 and 500 give 2×100 + 1×500 = 700.
	 */
	int countCoins() {
		int coins = 0;
		for (Map.Entry<String, Integer> count : countBySku().entrySet()) {
			int index = coinSkus.indexOf(count.getKey());
			if (index >= 0) coins += count.getValue() * coinAmounts[index];
		}
		return coins;
	}
}
