/*
 * Inflates the settings layout and wires its terms, privacy and logout buttons to one shared
 * SettingsClickListener.
 */
package com.core.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.novagecko.boxpursuit.R;

public class SettingsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_settings, container, false);
		// One listener serves all three buttons and tells them apart by view id, so a new button
		// here also needs its own branch there.
		final SettingsClickListener listener = new SettingsClickListener(this);
		view.findViewById(R.id.settings_button_tos).setOnClickListener(listener);
		view.findViewById(R.id.settings_button_privacy).setOnClickListener(listener);
		view.findViewById(R.id.settings_button_logout).setOnClickListener(listener);
		return view;
	}
}
