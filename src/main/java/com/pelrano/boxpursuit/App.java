package com.pelrano.boxpursuit;

import android.support.multidex.MultiDexApplication;

import com.core.app.BillingConstants;

public class App extends MultiDexApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();
		// BillingConstants is also started from BaseActivity each time the first activity becomes
		// visible.
		BillingConstants.start(this);
	}
}
