/*
 * Blocking screen that asks the user to update and offers a store button. Back shows a toast on
 * the first press and exits only when a second press comes within two seconds.
 */
package com.pelrano.boxpursuit.views;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.Toast;

import com.novagecko.boxpursuit.R;

public class UpdateRequiredActivity extends BaseActivity {
	
	private long lastBackPress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_update_required);
		findViewById(R.id.button_google_play).setOnClickListener(new UpdateRequiredMarketListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With lastBackPress at 0, the first press always toasts. A second press within 2000
			// ms falls through to the default back handling.
			if (SystemClock.elapsedRealtime() > lastBackPress + 2000) {
				Toast.makeText(this, R.string.back_for_exit, Toast.LENGTH_SHORT).show();
				lastBackPress = SystemClock.elapsedRealtime();
				return true;
			}
			// The timestamp also moves on the exit press, so the window always counts from the
			// latest press.
			lastBackPress = SystemClock.elapsedRealtime();
		}
		return super.onKeyDown(keyCode, event);
	}
}
