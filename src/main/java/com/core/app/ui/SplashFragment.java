/*
 * Waits 1.5 seconds while resumed, then lets SplashStartTask open the next screen. Pausing cancels
 * the pending start, so the task runs only after an uninterrupted wait while the splash is in
 * front.
 */
package com.core.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.novagecko.boxpursuit.R;

/**
 * Shows the title for a moment, then hands on to MainStartActivity.
 */
public class SplashFragment extends Fragment {

	/**
	 * Bound to the main looper, so the start task runs on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable startTask = new SplashStartTask(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_splash, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume restarts the full wait; a splash paused after one second and then resumed
		// waits the whole 1.5 seconds again.
		handler.postDelayed(startTask, 1500);
	}

	@Override
	public void onPause() {
		super.onPause();
		// A splash left early does not start the game behind the player's back.
		handler.removeCallbacks(startTask);
	}
}
