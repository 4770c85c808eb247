/*
 * Looks up the username field, submit button and progress view of the Facebook registration screen
 * by resource id when bindViews is called with the activity.
 */
package com.pelrano.boxpursuit.views.access;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.core.common.ui.holders.ActivityViewHolder;
import com.novagecko.boxpursuit.R;

/**
 * Views for {@link FacebookRegisterActivity}
 */
class FacebookRegisterViewHolder extends ActivityViewHolder {

	EditText usernameInput;
	View submitButton;
	View progressView;

	FacebookRegisterViewHolder(FacebookRegisterActivity owner, Activity activity) {
		super(activity);
	}

	@Override
	public void bindViews(Activity v) {
		// Cast to EditText so error text can be set on it, as RegisterErrorRunnable does.
		usernameInput = (EditText) v.findViewById(R.id.input_register_username);
		submitButton = v.findViewById(R.id.button_register_submit);
		progressView = v.findViewById(R.id.progress_register_loading);
	}
}
