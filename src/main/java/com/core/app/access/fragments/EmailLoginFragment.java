/*
 * Shows the e-mail taken from its arguments, a password field and a submit button. The button's
 * listener reads passwordInput and getEmail, so the fragment must be built through newInstance for
 * the argument bundle to hold the e-mail.
 */
package com.core.app.access.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.novagecko.boxpursuit.R;

/**
 * Password for a known e-mail; signs in and finishes its activity.
 */
public class EmailLoginFragment extends Fragment {

	/**
	 * Set in onCreateView and read by the click listener, so it stays null until the view exists.
	 */
	EditText passwordInput;

	public static EmailLoginFragment newInstance(String email) {
		EmailLoginFragment fragment = new EmailLoginFragment();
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
		View view = inflater.inflate(R.layout.fragment_email_login, container, false);
		((TextView) view.findViewById(R.id.email_login_email)).setText(getEmail());
		passwordInput = (EditText) view.findViewById(R.id.email_login_password);
		view.findViewById(R.id.email_login_submit).setOnClickListener(new EmailLoginClickListener(this));
		return view;
	}
}
