/*
 * Lists the device accounts of type com.google, giving an empty array when there are none.
 */
package com.core.google;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class GoogleAccounts {

	public static Account[] getAccounts(Context context) {
		return AccountManager.get(context).getAccountsByType("com.google");
	}
}
