/*
 * Builds a long toast from the result's message with the activity as its context and shows it;
 * nothing is kept after run returns.
 */
package com.pelrano.boxpursuit.views.access;

import android.widget.Toast;

import com.core.model.results.RegisterResult;

/**
 * Shows an unreachable server as a toast. Runs on the UI thread.
 */
class RegisterFailureRunnable implements Runnable {

	final FacebookRegisterActivity activity;
	final RegisterResult result;

	RegisterFailureRunnable(FacebookRegisterActivity activity, RegisterResult result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
	}
}
