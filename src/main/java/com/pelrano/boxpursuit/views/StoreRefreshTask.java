/*
 * Runnable that asks the store activity to load its store data, so that the load can be posted or
 * scheduled like any other task.
 */
package com.pelrano.boxpursuit.views;

class StoreRefreshTask implements Runnable {

        final StoreActivity activity;

        StoreRefreshTask(StoreActivity activity) {
                this.activity = activity;
        }

        @Override
        public void run() {
                activity.loadStoreData();
        }
}
