/*
 * Registers the e-mail account off the UI thread. Only on success does it tell the activity, cast
 * to RegistrationListener and called on this background thread. On failure the manager returns
 * false after reporting to the register listener.
 */
package com.core.app.access.fragments;

import android.app.Activity;

import com.core.app.access.session.SessionManagerProvider;

/**
 * Runs on the background executor. Errors reach the fragment as the register listener.
 */
class EmailRegisterTask implements Runnable {

	final Activity activity;
	final String email;
	final String username;
	final String password;

	EmailRegisterTask(Activity activity, String email, String username, String password) {
		this.activity = activity;
		this.email = email;
		this.username = username;
		this.password = password;
	}

	@Override
	public void run() {
		if (SessionManagerProvider.getInstance(activity).registerWithEmail(email, username, password))
			((RegistrationListener) activity).onRegistrationComplete();
	}
}
