/*
 * Looks up the access screen's email field, buttons and progress view in the activity by id, and
 * links the email field's keyboard action to the access button through EmailInputActionListener.
 * authPresenter is not bound here; AccessActivity assigns it after it builds the holder.
 */
package com.pelrano.boxpursuit.views.access;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.core.app.views.presenters.AuthPresenter;
import com.core.common.ui.holders.ActivityViewHolder;
import com.novagecko.boxpursuit.R;

/**
 * Views for {@link com.pelrano.boxpursuit.views.access.AccessActivity}
 */
class AccessViewHolder extends ActivityViewHolder {

        /**
         * Set by AccessActivity after construction; LoginResultHandler uses it to show a login
         * result.
         */
        AuthPresenter authPresenter;
        AutoCompleteTextView emailInput;
        View accessButton;
        View facebookButton;
        View gmailButton;
        /**
         * Shown by LoadingStateUpdater while loading and gone otherwise.
         */
        View progressView;

        public AccessViewHolder(Activity activity) {
                super(activity);
        }

        @Override
        public void bindViews(Activity v) {
                emailInput = (AutoCompleteTextView) v.findViewById(R.id.input_access_email);
                accessButton = v.findViewById(R.id.button_access_access);
                facebookButton = v.findViewById(R.id.button_access_facebook);
                gmailButton = v.findViewById(R.id.button_access_gmail);
                progressView = v.findViewById(R.id.progress_access_loading);
                // The listener reads accessButton when the action fires, so pressing the keyboard
                // action on the email field clicks the access button.
                emailInput.setOnEditorActionListener(new EmailInputActionListener(this));
        }
}
