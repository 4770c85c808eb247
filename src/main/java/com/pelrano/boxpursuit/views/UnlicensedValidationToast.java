/*
 * Runnable that shows a short validation_failed toast over the unlicensed activity, so the message
 * can be posted to the UI thread from elsewhere.
 */
package com.pelrano.boxpursuit.views;

import android.widget.Toast;

import com.novagecko.boxpursuit.R;

class UnlicensedValidationToast implements Runnable {

        final UnlicensedActivity activity;

        UnlicensedValidationToast(UnlicensedActivity activity) {
                this.activity = activity;
        }

        @Override
        public void run() {
                Toast.makeText(activity,
                        R.string.validation_failed,
                        Toast.LENGTH_SHORT)
                        .show();
        }
}
