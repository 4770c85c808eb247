package com.pelrano.boxpursuit.views;

import android.support.v4.view.dx;

/**
 * Forwards only the single-int callback a(int) to the activity. The other two callbacks are left
 * empty on purpose.
 */
class StorePageChangeListener implements dx {

        final StoreActivity activity;

        StorePageChangeListener(StoreActivity activity) {
                this.activity = activity;
        }

        @Override
        public void a(int i, float v, int i2) {
        }

        @Override
        public void a(int i) {
                // Called from the single-int callback.
                activity.onSessionEnd();
        }

        @Override
        public void b(int i) {
        }
}
