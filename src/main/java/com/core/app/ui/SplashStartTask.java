/*
 * Runs only through SplashFragment's handler, which removes it on pause, so the fragment is
 * attached when it runs. finish keeps back from returning to the splash.
 */
package com.core.app.ui;

import android.app.Activity;
import android.content.Intent;

import com.pelrano.boxpursuit.views.MainStartActivity;

/**
 * Opens MainStartActivity and closes the splash.
 */
class SplashStartTask implements Runnable {

	final SplashFragment fragment;

	SplashStartTask(SplashFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		final Activity activity = fragment.getActivity();
		activity.startActivity(new Intent(activity, MainStartActivity.class));
		activity.finish();
	}
}
