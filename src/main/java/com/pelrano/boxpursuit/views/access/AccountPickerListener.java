/*
 * Dialog item listener that maps the picked index back into the same accounts array used to build
 * the list, so row i starts Google login for accounts[i].
 */
package com.pelrano.boxpursuit.views.access;

import android.accounts.Account;
import android.content.DialogInterface;

class AccountPickerListener implements DialogInterface.OnClickListener {

        final AccessActivity activity;
        final Account[] accounts;

        AccountPickerListener(AccessActivity activity, Account[] accounts) {
                this.activity = activity;
                this.accounts = accounts;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
                activity.startGmailLogin(accounts[i]);
        }
}
