/*
 * Shows the loaded coin balance in the store screen's coin label as "x " followed by the count, so
 * 12 coins reads "x 12".
 */
package com.pelrano.boxpursuit.views;

import android.content.Context;

import com.core.app.coins.loading.BalanceLoader;
import com.core.app.coins.model.CoinBalance;

class CoinBalanceLoader extends BalanceLoader {

        final StoreActivity activity;

        CoinBalanceLoader(StoreActivity activity, Context context) {
                super(context);
                this.activity = activity;
        }

        @Override
        protected void onBalanceLoaded(CoinBalance balance) {
                // The store activity's view holder may not be set when the balance arrives, so the
                // label is written only when the holder exists.
                if (null != activity.viewHolder)
                        activity.viewHolder.coinsLabel.setText("x " + balance.getCoins());
        }
}
