/*
 * Click listener that starts Google account selection on the access screen.
 */
package com.pelrano.boxpursuit.views.access;

import android.view.View;

class GmailClickListener implements View.OnClickListener {

        final AccessActivity activity;

        GmailClickListener(AccessActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onClick(View v) {
                activity.chooseGmailAccount();
        }
}
