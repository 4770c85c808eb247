/*
 * Opens the store screen with a logged-in session and waits for its background loading. It then
 * checks the coin balance, the tab strip following the view pager in both directions, and a
 * purchase that ends without recording anything.
 */
package com.pelrano.boxpursuit.views;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.billing.BillingHelperTest;
import com.core.app.account.session.*;
import com.core.app.concurrent.TaskExecutor;
import com.core.app.data.purchases.PurchaseRepository;
import com.iab.billing.service.StoreBillingService;
import com.novagecko.boxpursuit.R;
import com.sdk.billing.model.Purchase;

import java.util.concurrent.FutureTask;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The session is set before the activity is created; the barrier and looper idle then let the
	 * screen show its loaded data.
	 */
	private StoreActivity open() throws Exception {
		SessionManager.getInstance(app).setSession(new Session("t", "1"));
		StoreActivity activity = Robolectric.setupActivity(StoreActivity.class);
		// Thread() runs nothing: a barrier for the one background thread.
		FutureTask<Object> barrier = new FutureTask<Object>(new Thread(), null);
		TaskExecutor.getInstance().getExecutor().execute(barrier);
		barrier.get();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	@Test
	public void tabsFollowThePagerAndBalanceCountsRecordedCoins() throws Exception {
		Purchase coins = new Purchase("1", "coins_500", 5, 0);
		coins.setConsumable(true);
		// One recorded consumable coins_500 purchase gives the balance label "x 500".
		PurchaseRepository.getInstance(app).getStoreConfig().recordPurchase(coins);
		StoreActivity activity = open();
		assertEquals("x 500", activity.viewHolder.coinsLabel.getText().toString());
		ViewGroup tabs = activity.viewHolder.tabContainer;
		tabs.getChildAt(1).performClick();
		assertTrue(tabs.getChildAt(1).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());
		activity.viewHolder.pager.setCurrentItem(0);
		// Selection follows the pager, not only clicks: moving the pager back to 0 reselects tab
		// 0.
		assertTrue(tabs.getChildAt(0).isSelected());
	}

	@Test
	public void buyFromTheUnpaidStoreEndsInBillingUnavailable() throws Exception {
		StoreBillingService.reset();
		// The billing service is cleared and a store is installed by the billing tests' helper;
		// buying then ends in "Billing unavailable".
		BillingHelperTest.installStore(app);
		StoreActivity activity = open();
		TextView result = (TextView) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView().findViewById(R.id.store_label_result);
		((ViewGroup) result.getParent()).getChildAt(1).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("Billing unavailable", result.getText().toString());
		// A failed purchase records nothing: countBySku stays empty.
		assertTrue(PurchaseRepository.getInstance(app).getStoreConfig().countBySku().isEmpty());
	}
}
