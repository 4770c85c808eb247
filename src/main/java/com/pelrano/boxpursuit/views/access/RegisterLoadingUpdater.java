/*
 * Applies the Facebook register screen's loading flag: while loading, the progress view shows and
 * the submit button is gone, and the reverse otherwise.
 */
package com.pelrano.boxpursuit.views.access;

import android.view.View;

class RegisterLoadingUpdater implements Runnable {

        final FacebookRegisterActivity activity;

        RegisterLoadingUpdater(FacebookRegisterActivity activity) {
                this.activity = activity;
        }

        @Override
        public void run() {
                activity.view.progressView.setVisibility(activity.loading ? View.VISIBLE : View.GONE);
                // Removing the submit button while loading stops a second submission during a
                // running request.
                activity.view.submitButton.setVisibility(activity.loading ? View.GONE : View.VISIBLE);
        }
}
