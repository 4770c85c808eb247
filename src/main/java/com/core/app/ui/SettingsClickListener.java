/*
 * Dispatches the settings buttons by view id. Any view other than the terms or privacy button
 * takes the logout branch, so a click arriving from an unexpected view logs the player out.
 */
package com.core.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.core.app.access.session.SessionManagerProvider;
import com.novagecko.boxpursuit.R;
import com.pelrano.boxpursuit.views.MainHubActivity;
import com.pelrano.boxpursuit.views.PrivacyActivity;
import com.pelrano.boxpursuit.views.TOSActivity;

/**
 * Opens the terms or the privacy page, or logs out and lets the hub pick the next screen.
 */
class SettingsClickListener implements View.OnClickListener {

	final SettingsFragment fragment;

	SettingsClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		final Activity activity = fragment.getActivity();
		if (view.getId() == R.id.settings_button_tos) {
			activity.startActivity(new Intent(activity, TOSActivity.class));
		} else if (view.getId() == R.id.settings_button_privacy) {
			activity.startActivity(new Intent(activity, PrivacyActivity.class));
		} else {
			// Logout runs before the hub starts, so the hub sees the signed-out state; finish
			// keeps back from returning to settings.
			SessionManagerProvider.getInstance(activity).logout();
			MainHubActivity.launch(activity);
			activity.finish();
		}
	}
}
