/*
 * Runnable that shows a short toast with the validation_failed message over the unlicensed
 * activity; as a Runnable it can be posted to the UI thread.
 */
package com.pelrano.boxpursuit.views;

import android.widget.Toast;

import com.novagecko.boxpursuit.R;

class UnlicensedValidationRetryToast implements Runnable {

        final UnlicensedActivity activity;

        UnlicensedValidationRetryToast(UnlicensedActivity activity) {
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
