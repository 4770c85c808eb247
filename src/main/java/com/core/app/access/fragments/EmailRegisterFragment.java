/*
 * Shows the e-mail from its arguments, username and password fields and a submit button that
 * queues an EmailRegisterTask. While resumed it is the access SessionManager's register listener,
 * so a failed registration calls back here on the background thread. Each callback posts the
 * result's message to the UI thread as a long toast, for a server refusal and a connection failure
 * alike.
 */
package com.core.app.access.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.core.app.access.session.SessionManagerProvider;
import com.core.model.listeners.auth.RegisterListener;
import com.core.model.results.RegisterResult;
import com.novagecko.boxpursuit.R;

/**
 * Username and password for a new e-mail account. Its activity must be a RegistrationListener.
 */
public class EmailRegisterFragment extends Fragment implements RegisterListener {

	/**
	 * Both are set in onCreateView and read by the click listener when submitting.
	 */
	EditText usernameInput;
	EditText passwordInput;

	public static EmailRegisterFragment newInstance(String email) {
		EmailRegisterFragment fragment = new EmailRegisterFragment();
		Bundle args = new Bundle();
		args.putString("email", email);
		fragment.setArguments(args);
		return fragment;
	}

	String getEmail() {
		return getArguments().getString("email");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_email_register, container, false);
		((TextView) view.findViewById(R.id.email_register_email)).setText(getEmail());
		usernameInput = (EditText) view.findViewById(R.id.email_register_username);
		passwordInput = (EditText) view.findViewById(R.id.email_register_password);
		view.findViewById(R.id.email_register_submit).setOnClickListener(new EmailRegisterClickListener(this));
		return view;
	}

	@Override
	public void onResume() {
		// Registering on every resume makes this fragment the listener the manager reads when a
		// registration ends, so it hears failures of the task it started.
		super.onResume();
		// The activity clears it when destroyed.
		SessionManagerProvider.getInstance(getActivity()).setRegisterListener(this);
	}

	@Override
	public void onRegisterError(RegisterResult result) {
		getActivity().runOnUiThread(new ToastRunnable(getActivity(), result.getMessage()));
	}

	@Override
	public void onRegisterFailure(RegisterResult result) {
		getActivity().runOnUiThread(new ToastRunnable(getActivity(), result.getMessage()));
	}
}
