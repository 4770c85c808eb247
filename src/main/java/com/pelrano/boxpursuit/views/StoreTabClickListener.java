/*
 * Each store tab gets its own listener holding a page index; a click sets the StoreActivity pager,
 * reached through its view holder, to that index.
 */
package com.pelrano.boxpursuit.views;

import android.view.View;

/**
 * Jumps the store pager to a fixed page index.
 */
class StoreTabClickListener implements View.OnClickListener {

        final StoreActivity activity;
        /**
         * Page position in the pager, fixed when the listener is built.
         */
        final int index;

        StoreTabClickListener(StoreActivity activity, int index) {
                this.activity = activity;
                this.index = index;
        }

        @Override
        public void onClick(View v) {
                // Passing true animates the change instead of jumping straight to the page.
                activity.viewHolder.pager.setCurrentItem(index, true);
        }
}
