/*
 * An AsyncTask that computes the coin balance from recorded purchases on a chosen executor and
 * hands it to the subclass's onBalanceLoaded on the UI thread. The application context is held so
 * the task does not keep an activity.
 */
package com.core.app.coins.loading;

import android.content.Context;
import android.os.AsyncTask;

import com.core.app.coins.model.CoinBalance;
import com.core.app.data.purchases.PurchaseRepository;

import java.util.concurrent.Executor;

/**
 * Counts the coins from the recorded purchases in the background.
 */
public abstract class BalanceLoader extends AsyncTask<Boolean, Void, CoinBalance> {
	private final Context context;

	public BalanceLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Final, so callers always pick the executor, for example TaskExecutor's single thread.
	 */
	public final void execute(Executor executor, Boolean... params) {
		executeOnExecutor(executor, params);
	}

	@Override
	protected CoinBalance doInBackground(Boolean... params) {
		return PurchaseRepository.getInstance(context).getCoinBalance();
	}

	@Override
	protected void onPostExecute(CoinBalance balance) {
		onBalanceLoaded(balance);
	}

	protected abstract void onBalanceLoaded(CoinBalance balance);
}
