/*
 * On creation, starts FacebookRegisterActivity and at once tells its own activity, cast to
 * LoginFlowListener, that the flow is finished, on the UI thread.
 */
package com.core.app.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelrano.boxpursuit.views.access.FacebookRegisterActivity;

/**
 * Facebook: hands over to the registration screen. Has no view.
 */
public class OAuthRegisterFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().startActivity(new Intent(getActivity(), FacebookRegisterActivity.class));
		((LoginFlowListener) getActivity()).onFlowFinished();
	}
}
