package com.pelrano.boxpursuit.views;

import android.support.v4.view.ViewPager;

/**
 * Forwards only onPageSelected to the activity. The other two callbacks are left
 * empty on purpose.
 */
class StorePageChangeListener implements ViewPager.OnPageChangeListener {

        final StoreActivity activity;

        StorePageChangeListener(StoreActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
                // Called when a page becomes selected.
                activity.selectCurrentTab();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
}
