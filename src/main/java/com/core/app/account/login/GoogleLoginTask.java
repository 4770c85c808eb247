/*
 * Fetches an OAuth token for the device's Google account, then signs in on the game server with
 * the account name and that token. Afterwards it tells the activity, cast to LoginFlowListener,
 * that the flow is over. The activity hears onFlowFinished whether or not sign-in succeeded, since
 * loginWithGoogle's result is not read here.
 */
package com.core.app.account.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;

import com.core.app.access.session.SessionManagerProvider;

import java.io.IOException;

/**
 * Runs on the background executor, as AccountManager's blocking call needs.
 */
class GoogleLoginTask implements Runnable {

	final Activity activity;
	final Account account;

	GoogleLoginTask(Activity activity, Account account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void run() {
		String token = null;
		try {
			token = AccountManager.get(activity).blockingGetAuthToken(account, "oauth2:email", true);
		} catch (OperationCanceledException | AuthenticatorException | IOException e) {
			// No token: the server refuses the login, and the flow ends signed out.
		}
		SessionManagerProvider.getInstance(activity).loginWithGoogle(account.name, token);
		((LoginFlowListener) activity).onFlowFinished();
	}
}
