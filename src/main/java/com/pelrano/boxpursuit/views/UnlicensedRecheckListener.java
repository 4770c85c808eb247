/*
 * Click listener for the unlicensed screen that starts a new license check through the
 * LicenseChecker instance for the clicked view's context.
 */
package com.pelrano.boxpursuit.views;

import android.view.View;

import com.core.app.license.LicenseChecker;

class UnlicensedRecheckListener implements View.OnClickListener {

        final UnlicensedActivity activity;

        UnlicensedRecheckListener(UnlicensedActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onClick(View v) {
                LicenseChecker.getInstance(v.getContext()).check();
        }
}
