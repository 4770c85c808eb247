/*
 * On creation, queues a GoogleLoginTask on the background executor for the account passed to
 * newInstance. Every creation, including recreation from saved state, starts a new sign-in with
 * the same argument.
 */
package com.core.app.account.login;

import android.accounts.Account;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.core.app.tasks.BackgroundExecutor;

/**
 * Signs in with a Google account of the device. Has no view.
 */
public class OAuthLoginFragment extends Fragment {

	public static OAuthLoginFragment newInstance(Account account) {
		OAuthLoginFragment fragment = new OAuthLoginFragment();
		Bundle args = new Bundle();
		args.putParcelable("account", account);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BackgroundExecutor.getInstance().execute(new GoogleLoginTask(getActivity(),
				(Account) getArguments().getParcelable("account")));
	}
}
