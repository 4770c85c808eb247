/*
 * Applies the access activity's loading flag to the UI: it shows the progress view and hides and
 * disables the buttons while loading, and restores them otherwise.
 */
package com.pelrano.boxpursuit.views.access;

import android.view.View;

class LoadingStateUpdater implements Runnable {

        final AccessActivity activity;

        LoadingStateUpdater(AccessActivity activity) {
                this.activity = activity;
        }

        @Override
        public void run() {
                activity.view.progressView.setVisibility(activity.loading ? View.VISIBLE : View.GONE);
                activity.view.accessButton.setVisibility(activity.loading ? View.INVISIBLE : View.VISIBLE);
                activity.view.facebookButton.setVisibility(activity.loading ? View.INVISIBLE : View.VISIBLE);
                activity.view.gmailButton.setVisibility(activity.loading ? View.INVISIBLE : View.VISIBLE);
                activity.view.accessButton.setClickable(!activity.loading);
                // Runs last and overrides the facebook and gmail visibility set above: while
                // loading they end up GONE rather than INVISIBLE, and gmail stays GONE without
                // Play services.
                activity.updateButtonVisibility();
        }
}
