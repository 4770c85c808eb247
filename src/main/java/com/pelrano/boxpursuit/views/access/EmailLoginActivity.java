/*
 * Hosts an EmailLoginFragment for the email passed in the launch intent and closes once the shared
 * session is authenticated. newIntent stores the email under an extra key that onCreate reads
 * back, so the two must keep using the same key.
 */
package com.pelrano.boxpursuit.views.access;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.core.app.access.fragments.EmailLoginFragment;
import com.core.app.access.session.SessionManager;
import com.core.app.access.session.SessionManagerProvider;
import com.core.model.session.AuthState;
import com.pelrano.boxpursuit.views.BaseActivity;

public class EmailLoginActivity extends BaseActivity {

        private SessionManager sessionManager;

        public static Intent newIntent(Context context, String email) {
                Intent intent = new Intent(context, EmailLoginActivity.class);
                intent.putExtra("lOkiJK8u665Ht", email);
                return intent;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                sessionManager = SessionManagerProvider.getInstance(this);
                FragmentManager fm = getSupportFragmentManager();
                // Adds the fragment only when none with this tag exists, so recreation reuses the
                // restored fragment instead of stacking a second one over android.R.id.content.
                if (null == fm.findFragmentByTag("9KijUjyH5fgf3x2"))
                        fm.beginTransaction()
                                .add(
                                        android.R.id.content,
                                        EmailLoginFragment.newInstance(getIntent().getStringExtra("lOkiJK8u665Ht")),
                                        "9KijUjyH5fgf3x2")
                                .commit();
        }

        @Override
        protected void onResume() {
                super.onResume();
                // Runs on every resume, so the screen closes once a login completes, even if it
                // completed while this screen was in the background.
                finishIfAuthenticated(sessionManager.getAuthState());
        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
        }

        private void finishIfAuthenticated(AuthState authData) {
                if (authData.isAuthenticated())
                        finish();
        }
}
