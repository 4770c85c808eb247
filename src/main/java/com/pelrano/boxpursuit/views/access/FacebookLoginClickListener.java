/*
 * Click listener that starts the OAuth login screen for the Facebook provider from the access
 * screen.
 */
package com.pelrano.boxpursuit.views.access;

import android.content.Intent;
import android.view.View;

import com.pelrano.boxpursuit.views.LoginProvider;
import com.pelrano.boxpursuit.views.OAuthLoginRegisterActivity;

class FacebookLoginClickListener implements View.OnClickListener {

        final AccessActivity activity;

        FacebookLoginClickListener(AccessActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onClick(View v) {
                // No account is passed for Facebook, unlike the Google path; the intent from
                // createIntent is copied into a new Intent before it is started.
                activity.startActivity(
                        new Intent(OAuthLoginRegisterActivity.createIntent(
                                v.getContext(), LoginProvider.FACEBOOK, null
                        )));
        }
}
