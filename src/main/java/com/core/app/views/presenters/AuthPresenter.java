/*
 * Shows each access result's message as a long toast on the activity passed with that call.
 */
package com.core.app.views.presenters;

import android.app.Activity;
import android.widget.Toast;

import com.core.model.results.AccessResult;

/**
 * Shows access results. Call on the UI thread.
 */
public class AuthPresenter {

	public AuthPresenter(Activity activity) {
	}

	public void showResult(Activity activity, AccessResult result) {
		Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
	}
}
