/*
 * Fragment base class that drives a DefaultGamesHelper through the fragment lifecycle. The helper
 * is built in onAttach, so every later lifecycle callback depends on attach having run first.
 * Result and cancel callbacks go on to the host activity when it implements GamesResultListener. A
 * throttled data listener is registered in onCreate and again after every connection. Its static
 * throttle and sendEvent are shared with ThrottledEventListener.
 */
package com.pelrano.boxpursuit.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.core.app.concurrent.TaskExecutor;
import com.core.app.games.client.DefaultGamesHelper;
import com.core.app.games.client.GamesConnectionListener;
import com.core.app.games.client.GamesHelper;
import com.core.app.games.client.GamesOptions;
import com.core.app.games.client.GamesResult;
import com.core.app.games.client.GamesResultListener;
import com.core.base.util.throttle.IntervalThrottle;
import com.core.base.util.throttle.Throttle;

public class TrackedFragment extends Fragment implements GamesConnectionListener, GamesResultListener {

	/**
	 * 5 * 60 * 1000 = 300000 ms. The field is static, so one window covers all fragments and
	 * listeners in the process.
	 */
	static Throttle throttle = new IntervalThrottle(5 * 60 * 1000);
	
	static void sendEvent(String category, String action) {
		// The event runs on the shared executor, not on the caller's thread.
		TaskExecutor.getInstance().execute(new AnalyticsEvent(category, action));
	}

	/**
	 * Null before onAttach, so calls to pauseHelper or resumeHelper before attach would fail.
	 */
	private GamesHelper helper;

	public GamesHelper getHelper() {
		return helper;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A new helper is built on each attach, and its listeners are wired before any lifecycle
		// call reaches it.
		this.helper = new DefaultGamesHelper(activity, this, GamesOptions.from(activity));
		this.helper.setConnectionListener(this);
		this.helper.setResultListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on onAttach having already created the helper, which the fragment lifecycle
		// guarantees.
		helper.onCreate(savedInstanceState);
		registerCallback();
	}

	public void pauseHelper() {
		// Public, so a host can pause the helper outside the fragment's own lifecycle.
		helper.pause();
	}
	
	public void resumeHelper() {
		helper.resume();
	}

	@Override
	public void onStart() {
		super.onStart();
		helper.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		helper.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the helper save its state into the same bundle that onCreate passes back to it.
		helper.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		helper.onActivityResult(requestCode, resultCode, data);
	}

	public void registerCallback() {
		// Creates a new listener on each call. All of them share the static throttle.
		helper.setDataListener(new ThrottledEventListener(this));
	}
	
	@Override
	public void onResult(GamesResult request) {
		final Activity activity = getActivity();
		// instanceof is false for a null activity, so results arriving after detach are dropped.
		if (activity instanceof GamesResultListener) {
			((GamesResultListener) activity).onResult(request);
		}
	}

	@Override
	public void onCancelled() {
		final Activity activity = getActivity();
		if (activity instanceof GamesResultListener) {
			((GamesResultListener) activity).onCancelled();
		}
	}

	@Override
	public void onConnected() {
		// Registers the data listener again after each successful connection.
		registerCallback();
	}

	@Override
	public void onConnectionSuspended() {

	}
	
	@Override
	public void onDisconnected() {

	}
}
