/*
 * Signs in with e-mail and password off the UI thread. A null result means success and finishes
 * the activity; otherwise the result's message is posted to the UI thread as a toast.
 */
package com.core.app.access.fragments;

import android.app.Activity;

import com.core.app.access.session.SessionManagerProvider;
import com.core.model.results.AccessResult;

/**
 * Runs on the background executor.
 */
class EmailLoginTask implements Runnable {

	final Activity activity;
	final String email;
	final String password;

	EmailLoginTask(Activity activity, String email, String password) {
		this.activity = activity;
		this.email = email;
		this.password = password;
	}

	@Override
	public void run() {
		AccessResult result = SessionManagerProvider.getInstance(activity).loginWithEmail(email, password);
		if (result == null)
			activity.finish();
		else
			activity.runOnUiThread(new ToastRunnable(activity, result.getMessage()));
	}
}
