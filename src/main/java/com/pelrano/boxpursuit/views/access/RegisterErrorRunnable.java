/*
 * Puts the result's message as the error on the username input of the activity's view holder, so
 * the holder's views must be bound first.
 */
package com.pelrano.boxpursuit.views.access;

import com.core.model.results.RegisterResult;

/**
 * Shows a refused registration on the username field. Runs on the UI thread.
 */
class RegisterErrorRunnable implements Runnable {

	final FacebookRegisterActivity activity;
	final RegisterResult result;

	RegisterErrorRunnable(FacebookRegisterActivity activity, RegisterResult result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		activity.view.usernameInput.setError(result.getMessage());
	}
}
