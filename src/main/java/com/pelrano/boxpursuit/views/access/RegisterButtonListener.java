/*
 * Click listener for the Facebook register screen's submit button that validates and stores the
 * typed username.
 */
package com.pelrano.boxpursuit.views.access;

import android.view.View;

class RegisterButtonListener implements View.OnClickListener {

        final FacebookRegisterActivity activity;

        RegisterButtonListener(FacebookRegisterActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onClick(View v) {
                activity.submitUsername();
        }
}
