package com.pelrano.boxpursuit;

import android.support.multidex.MultiDexApplication;

import com.core.app.AppLifecycle;

public class App extends MultiDexApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();
		// AppLifecycle is also started from BaseActivity each time the first activity becomes
		// visible.
		AppLifecycle.start(this);
	}
}
