/*
 * Blocking screen shown while the app is unlicensed. It offers a store button and a retry button.
 * Between onResume and onPause it acts as the licence checker's listener. It relaunches the hub
 * once the app is no longer unlicensed, whether on resume or after a check completes. Leaving with
 * back needs a second press within two seconds.
 */
package com.pelrano.boxpursuit.views;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.Toast;

import com.core.app.AppStatus;
import com.core.app.license.LicenseCheckListener;
import com.core.app.license.LicenseChecker;
import com.novagecko.boxpursuit.R;

public class UnlicensedActivity extends BaseActivity implements LicenseCheckListener {

	private long lastBackPress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.screen_unlicensed);

		findViewById(R.id.button_google_play).setOnClickListener(new UnlicensedMarketListener(this));
		findViewById(R.id.button_retry).setOnClickListener(new UnlicensedRecheckListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is set before the immediate check, so a result arriving afterwards still
		// reaches this screen.
		LicenseChecker.getInstance(this).setListener(this);
		redirectIfUnlicensed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the listener while paused keeps the checker from calling into a screen that is
		// not showing.
		LicenseChecker.getInstance(this).setListener(null);
	}

	private void redirectIfUnlicensed() {
		if (!AppStatus.isUnlicensed()) {
			// The hub picks the next screen, and its CLEAR_TOP flag removes this activity from the
			// stack.
			MainHubActivity.launch(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// lastBackPress starts at 0, so the first press shows the toast. For example, a press
			// at 10000 ms shows the toast. A press at 11500 ms is not above 12000, so it falls
			// through to the default back handling.
			if (SystemClock.elapsedRealtime() > lastBackPress + 2000) {
				Toast.makeText(this, R.string.back_for_exit, Toast.LENGTH_SHORT).show();
				lastBackPress = SystemClock.elapsedRealtime();
				return true;
			}
			// Recording the time on the exit press too keeps the two-second window tied to the
			// latest press.
			lastBackPress = SystemClock.elapsedRealtime();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLicenseError() {
		// The checker's callback thread is not assumed, so the toast is posted to the UI thread.
		runOnUiThread(new UnlicensedValidationToast(this));
	}

	@Override
	public void onLicenseChecked() {
		// Each completed check re-evaluates the licence and may leave this screen.
		redirectIfUnlicensed();
	}

	@Override
	public void onRetryNeeded() {
		runOnUiThread(new UnlicensedValidationRetryToast(this));
	}
}
