/*
 * On a click, collects the e-mail argument and the typed username and password on the UI thread,
 * then queues an EmailRegisterTask with them on the background executor.
 */
package com.core.app.access.fragments;

import android.view.View;

import com.core.app.tasks.BackgroundExecutor;

class EmailRegisterClickListener implements View.OnClickListener {

	final EmailRegisterFragment fragment;

	EmailRegisterClickListener(EmailRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		BackgroundExecutor.getInstance().execute(new EmailRegisterTask(fragment.getActivity(),
				fragment.getEmail(), fragment.usernameInput.getText().toString(),
				fragment.passwordInput.getText().toString()));
	}
}
