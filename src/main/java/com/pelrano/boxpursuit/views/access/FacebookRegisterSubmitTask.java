/*
 * Sends the token and the chosen username to the activity's session manager, and finishes the
 * activity only when that call returns true.
 */
package com.pelrano.boxpursuit.views.access;

/**
 * Runs on the background executor. Errors reach the activity as the register listener.
 */
class FacebookRegisterSubmitTask implements Runnable {

	final FacebookRegisterActivity activity;
	final String token;
	final String username;

	FacebookRegisterSubmitTask(FacebookRegisterActivity activity, String token, String username) {
		this.activity = activity;
		this.token = token;
		this.username = username;
	}

	@Override
	public void run() {
		if (activity.sessionManager.registerWithFacebook(token, username))
			activity.finish();
	}
}
