/*
 * Initialises crash reporting through Fabric, then shows the splash fragment as the full content.
 * The fragment is added only when no fragment with its tag exists yet.
 */
package com.pelrano.boxpursuit.views;

import android.os.Bundle;

import com.core.app.ui.SplashFragment;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Runs on every onCreate, including after recreation, before the fragment is set up.
        Fabric.with(this, new Crashlytics());
		if (getSupportFragmentManager().findFragmentByTag("ImuaTbfai8MSfy7S2fmSd") == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, new SplashFragment(), "ImuaTbfai8MSfy7S2fmSd")
					.commit();
		}
	}

}
