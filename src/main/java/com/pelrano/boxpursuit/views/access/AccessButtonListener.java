/*
 * Handles the access button: it reads the trimmed, validated email and, if valid, shows loading
 * and runs the email check on the background executor.
 */
package com.pelrano.boxpursuit.views.access;

import android.view.View;

import com.core.app.tasks.BackgroundExecutor;

class AccessButtonListener implements View.OnClickListener {

        final AccessActivity activity;

        AccessButtonListener(AccessActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onClick(View v) {
                String email = activity.getValidEmail();
                // getValidEmail returns null for a rejected address and has already shown the
                // field error, so nothing else happens.
                if (null != email) {
                        activity.showLoading();
                        BackgroundExecutor.getInstance().execute(new EmailLoginTaskRunnable(this, email));
                }
        }
}
