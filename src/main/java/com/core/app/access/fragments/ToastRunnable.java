/*
 * Holds a context and a message and shows them as a long toast when run; background tasks post it
 * with runOnUiThread.
 */
package com.core.app.access.fragments;

import android.content.Context;
import android.widget.Toast;

/**
 * Posted to the UI thread, which Toast needs.
 */
class ToastRunnable implements Runnable {

	final Context context;
	final String message;

	ToastRunnable(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
