/*
 * Hosts an EmailRegisterFragment for the email passed in the launch intent. It finishes when the
 * session is authenticated on resume or when onRegistrationComplete is called. newIntent and
 * onCreate share the extra key that carries the email.
 */
package com.pelrano.boxpursuit.views.access;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.core.app.access.fragments.EmailRegisterFragment;
import com.core.app.access.fragments.RegistrationListener;
import com.core.app.access.session.SessionManager;
import com.core.app.access.session.SessionManagerProvider;
import com.pelrano.boxpursuit.views.BaseActivity;

public class EmailRegisterActivity extends BaseActivity implements RegistrationListener {

        private SessionManager sessionManager;

        public static Intent newIntent(Context context, String email) {
                Intent intent = new Intent(context, EmailRegisterActivity.class);
                intent.putExtra("olIkuiJ789ohH6ghvfdde", email);
                return intent;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                sessionManager = SessionManagerProvider.getInstance(this);
                FragmentManager fm = getSupportFragmentManager();
                // Adds the fragment only when none with this tag exists, so recreation does not
                // put a second register form over android.R.id.content.
                if (null == fm.findFragmentByTag("klKJ8jdf-JsgK"))
                        fm.beginTransaction()
                                .add(
                                        android.R.id.content,
                                        EmailRegisterFragment.newInstance(getIntent().getStringExtra("olIkuiJ789ohH6ghvfdde")),
                                        "klKJ8jdf-JsgK")
                                .commit();
        }

        @Override
        protected void onResume() {
                super.onResume();
                finishIfAuthenticated();
        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
                // Clears the session manager's register listener when the screen is destroyed.
                sessionManager.setRegisterListener(null);
        }

        private void finishIfAuthenticated() {
                if (sessionManager.getAuthState().isAuthenticated())
                        finish();
        }

        @Override
        public void onRegistrationComplete() {
                // Closes the screen as soon as registration reports completion.
                finish();
        }
}
