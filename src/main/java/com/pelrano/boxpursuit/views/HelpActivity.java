/*
 * Session-checked screen whose whole content is the shared help fragment.
 */
package com.pelrano.boxpursuit.views;

import android.os.Bundle;

import com.core.app.ui.HelpFragment;

public class HelpActivity extends SessionCheckActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tag check avoids adding a second copy when fragments are restored after the activity
		// is recreated.
		if (getSupportFragmentManager().findFragmentByTag("OlKiKujYh7uhs6aA") == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, new HelpFragment(), "OlKiKujYh7uhs6aA")
					.commit();
		}
	}
}
