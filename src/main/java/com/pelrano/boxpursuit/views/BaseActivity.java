package com.pelrano.boxpursuit.views;

import android.support.v4.app.FragmentActivity;

import com.core.app.AppLifecycle;
import com.core.app.account.session.SessionManager;
import com.core.tracking.activity.ActivityTracker;

public class BaseActivity extends FragmentActivity {
	
	// Number of started activities, used to detect when the app comes to or leaves the foreground
	private static int activeCount = 0;
	
	@Override
	protected void onStart() {
		super.onStart();
		loadSession();
		ActivityTracker.onActivityStart(this);
		activeCount++;
		// Background work starts when the count goes from 0 to 1, and billing is released at 0.
		// Switching activities does neither, because the new onStart comes before the old onStop.
		if (activeCount == 1) {
			AppLifecycle.start(this);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		ActivityTracker.onActivityStop(this);
		activeCount--;
		if (activeCount == 0) {
			AppLifecycle.stop(this);
		}
	}
	
	private void loadSession() {
		SessionManager.getInstance(this).getSession();
	}
}
