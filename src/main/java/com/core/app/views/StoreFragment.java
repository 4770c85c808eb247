/*
 * Subclasses pass a pair of string-array ids, and onCreateView adds one button per SKU, labelled
 * by the name at the same index. A click goes through StoreBuyClickListener to buy. buy connects
 * the activity's PurchaseHelper first when needed and then launches the purchase.
 * StoreSetupListener and StorePurchaseListener report back through showResult. The host activity
 * must implement PurchaseHelperProvider.
 */
package com.core.app.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.core.billing.store.PurchaseHelper;
import com.core.billing.store.PurchaseHelperProvider;
import com.novagecko.boxpursuit.R;
import com.sdk.billing.exception.BillingException;

/**
 * A store page: a button per item of its arrays, each bought through the activity's PurchaseHelper,
 * and a label showing the outcome.
 */
abstract class StoreFragment extends Fragment {
	/**
	 * Request code handed to the purchase flow to tag the activity result it produces.
	 */
	static final int REQUEST_PURCHASE = 1001;

	final int skusId;
	final int namesId;
	/**
	 * Null until onCreateView runs, and showResult needs it set.
	 */
	TextView resultLabel;

	StoreFragment(int skusId, int namesId) {
		this.skusId = skusId;
		this.namesId = namesId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_store_items, container, false);
		resultLabel = (TextView) view.findViewById(R.id.store_label_result);
		String[] skus = getResources().getStringArray(skusId);
		// The names array must be at least as long as the SKU array, because names[i] is read for
		// every SKU.
		String[] names = getResources().getStringArray(namesId);
		for (int i = 0; i < skus.length; i++) {
			Button button = new Button(getActivity());
			button.setText(names[i]);
			button.setOnClickListener(new StoreBuyClickListener(this, skus[i]));
			// Buttons are appended after the layout's existing children.
			view.addView(button);
		}
		return view;
	}

	/**
	 * Connects first when needed; the setup listener then starts the purchase.
	 */
	void buy(String sku) {
		PurchaseHelper helper = ((PurchaseHelperProvider) getActivity()).getPurchaseHelper();
		// A connected helper launches at once; otherwise the purchase starts later from
		// StoreSetupListener.onSetupComplete.
		if (helper.isConnected()) launchPurchase(sku);
		else helper.connect(new StoreSetupListener(this, sku));
	}

	void launchPurchase(String sku) {
		try {
			((PurchaseHelperProvider) getActivity()).getPurchaseHelper()
					.launchPurchaseFlow(getActivity(), sku, REQUEST_PURCHASE, "", new StorePurchaseListener(this));
		} catch (BillingException e) {
			// The connection dropped since setup.
			showResult(6);
		}
	}

	/**
	 * Turns a response code into label text: 0 shows success, 1 cancelled, 3 unavailable. Anything
	 * else, such as the 6 passed above, shows the error text.
	 */
	void showResult(int response) {
		int text = R.string.store_result_error;
		if (response == 0) text = R.string.store_result_success;
		else if (response == 1) text = R.string.store_result_cancelled;
		else if (response == 3) text = R.string.store_result_unavailable;
		resultLabel.setText(text);
	}
}
