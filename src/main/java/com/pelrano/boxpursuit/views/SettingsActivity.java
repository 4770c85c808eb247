/*
 * Session-checked screen whose whole content is the shared settings fragment.
 */
package com.pelrano.boxpursuit.views;

import android.os.Bundle;

import com.core.app.ui.SettingsFragment;

public class SettingsActivity extends SessionCheckActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tag check prevents a duplicate fragment after recreation restores the existing one.
		if (getSupportFragmentManager().findFragmentByTag("LokUIjaums2OlkNts") == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, new SettingsFragment(), "LokUIjaums2OlkNts")
					.commit();
		}
	}
}
