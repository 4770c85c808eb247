/*
 * Collects the device account names that look like e-mail addresses.
 */
package com.core.common.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;

public class DeviceEmails {

	/** The names of the device's accounts that are e-mail addresses, duplicates included. */
	public static List<String> getEmails(Context context) {
		List<String> emails = new ArrayList<String>();
		// Each name is matched against Patterns.EMAIL_ADDRESS, so a name that is not an address is
		// left out; with no matching accounts the list is empty.
		for (Account account : AccountManager.get(context).getAccounts())
			if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches())
				emails.add(account.name);
		return emails;
	}
}
