package com.pelrano.boxpursuit.views;

import android.os.Bundle;

public class MainStartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hands off to the hub, which chooses the actual first screen, and closes so that no blank
		// screen is left under it.
		MainHubActivity.launch(this);
		finish();
	}
}
