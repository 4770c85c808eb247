/*
 * On a click, reads the fragment's e-mail argument and typed password on the UI thread, then
 * queues an EmailLoginTask with them on the background executor.
 */
package com.core.app.access.fragments;

import android.view.View;

import com.core.app.tasks.BackgroundExecutor;

class EmailLoginClickListener implements View.OnClickListener {

	final EmailLoginFragment fragment;

	EmailLoginClickListener(EmailLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		BackgroundExecutor.getInstance().execute(new EmailLoginTask(fragment.getActivity(),
				fragment.getEmail(), fragment.passwordInput.getText().toString()));
	}
}
