/*
 * Hosts either the OAuth register fragment or the OAuth login fragment, chosen by an int mode from
 * the launch intent. Mode 1 shows registration. Mode 2 shows login, but only when an Account was
 * passed. Any other combination finishes the activity at once. The activity also closes when a
 * LoginFlowListener caller reports that the flow is finished.
 */
package com.pelrano.boxpursuit.views;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.core.app.account.login.LoginFlowListener;
import com.core.app.account.login.OAuthLoginFragment;
import com.core.app.account.login.OAuthRegisterFragment;

public class OAuthLoginRegisterActivity extends BaseActivity implements LoginFlowListener {
	
	private int mode;
	private Account account;
	
	public static Intent createIntent(Context context, LoginProvider loginProvider, Account account) {
		Intent intent = new Intent(context, OAuthLoginRegisterActivity.class);
		// The provider's value becomes the mode read back in onCreate.
		intent.putExtra("IOkiMgoklhmCkADgHaxKKt", loginProvider.getValue());
		if (account != null) {
			intent.putExtra("KiUYh8IgDgAdjA3cadD", account);
		}
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing mode reads as 0, which falls to the finish branch.
		mode = getIntent().getIntExtra("IOkiMgoklhmCkADgHaxKKt", 0);
		account = (Account) getIntent().getParcelableExtra("KiUYh8IgDgAdjA3cadD");
		showFlowFragment();
	}
	
	private void showFlowFragment() {
		// When the tagged fragment already exists after recreation, it is kept and not rebuilt.
		if (getSupportFragmentManager().findFragmentByTag("Ol=97NyUjgUnGbAk") == null) {
			Fragment fragment;
			if (mode == 1) {
				fragment = new OAuthRegisterFragment();
			} else if (mode == 2 && account != null) {
				fragment = OAuthLoginFragment.newInstance(account);
			} else {
				finish();
				// Returning here skips the fragment transaction for an activity that is already
				// finishing.
				return;
			}
			
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, fragment, "Ol=97NyUjgUnGbAk")
					.commit();
		}
	}

	@Override
	public void onFlowFinished() {
		this.finish();
	}
}
