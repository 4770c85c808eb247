/*
 * Store screen with a two-tab pager, purchase handling and a coin balance. onCreate builds a
 * PurchaseHelper from the repository's store config, wraps the content view in a view holder,
 * registers as a session listener and sets up the pager and tabs. Each onResume reloads the coin
 * balance on the shared task executor. Profile changes post a refresh task to the UI thread. The
 * session listener added in onCreate is removed in onDestroy, and billing activity results are
 * offered to the helper before the default handling.
 */
package com.pelrano.boxpursuit.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.core.app.account.session.SessionListener;
import com.core.app.account.session.SessionManager;
import com.core.app.concurrent.TaskExecutor;
import com.core.app.data.purchases.PurchaseRepository;
import com.core.app.model.user.UserProfile;
import com.core.billing.store.PurchaseHelper;
import com.core.billing.store.PurchaseHelperProvider;
import com.novagecko.boxpursuit.R;

public class StoreActivity extends SessionCheckActivity implements PurchaseHelperProvider, SessionListener {

	/**
	 * Stays null until onCreate sets it, which is why loadStoreData checks it.
	 */
	StoreViewHolder viewHolder;
	private PurchaseHelper billingHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store);
		// One helper per activity instance, also exposed to fragments through getPurchaseHelper.
		this.billingHelper = new PurchaseHelper(PurchaseRepository.getInstance(this).getStoreConfig(), this);
		this.viewHolder = new StoreViewHolder(findViewById(android.R.id.content));
		// Paired with removeListener in onDestroy, so the registration does not outlive the
		// activity.
		SessionManager.getInstance(this).addListener(this);
		setupPager();
	}

	private void setupPager() {
		// The adapter is set before the tabs are styled, so selectCurrentTab reads a real current
		// item, which is 0 on first creation.
		this.viewHolder.pager.setAdapter(new StorePagerAdapter(this, getSupportFragmentManager()));
		this.viewHolder.pager.setOnPageChangeListener(new StorePageChangeListener(this));
		setupTabs();
		selectCurrentTab();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		loadStoreData();
	}

	private void setupTabs() {
		// The layout's tab container must have at least two children, because getChildAt returns
		// null for a missing index.
		setTab(0, R.drawable.icon_coins, R.string.coins);
		setTab(1, R.drawable.icon_powerups, R.string.powerups);

		for (int i = 0; i < viewHolder.tabContainer.getChildCount(); i++) {
			View tab = viewHolder.tabContainer.getChildAt(i);
			// Each listener receives its tab's position.
			tab.setOnClickListener(new StoreTabClickListener(this, i));
		}
	}

	protected void selectCurrentTab() {
		int currentItem = this.viewHolder.pager.getCurrentItem();

		for (int i = 0; i < viewHolder.tabContainer.getChildCount(); i++) {
			// Marks exactly the tab whose index equals the pager's item. For example, item 1
			// selects the second tab and deselects the first.
			viewHolder.tabContainer.getChildAt(i).setSelected(i == currentItem);
		}
	}

	private void setTab(int tabIndex, int drawable, int labelResId) {
		View tab = viewHolder.tabContainer.getChildAt(tabIndex);
		TextView textView = (TextView) tab.findViewById(android.R.id.text1);
		textView.setText(labelResId);
		// The drawable goes in the top slot, so each icon sits above its label.
		textView.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
	}

	@Override
	public PurchaseHelper getPurchaseHelper() {
		return this.billingHelper;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing helper sees the result first. Only results it does not handle go to the
		// default dispatch.
		boolean handled = billingHelper.handleActivityResult(requestCode, resultCode, data);
		if (!handled) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Called on every resume, so the balance is fetched again whenever the screen returns.
	 */
	final void loadStoreData() {
		if (viewHolder != null) {
			Log.e("", "views != null");
			// A new loader is created each time and runs on the shared executor instead of the UI
			// thread.
			new CoinBalanceLoader(this, viewHolder.getContext()).execute(TaskExecutor.getInstance().getExecutor());
		}
	}
	
	@Override
	public void onProfileChanged(UserProfile profile) {
		// The callback's thread is not assumed, so the refresh runs through runOnUiThread.
		runOnUiThread(new StoreRefreshTask(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SessionManager.getInstance(this).removeListener(this);
	}
	
}
