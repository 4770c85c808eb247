/*
 * Base screen that checks the shared session each time it resumes and opens the main hub when no
 * user is authenticated.
 */
package com.pelrano.boxpursuit.views;

import com.core.app.access.session.SessionManagerProvider;

public class SessionCheckActivity extends BaseActivity {

        @Override
        protected void onResume() {
                super.onResume();
                // The check runs on every resume, not only at creation, so a session that ended
                // while the screen was in the background is caught when it returns.
                checkSession();
        }

        private void checkSession() {
                boolean hasSession = SessionManagerProvider.getInstance(this)
                        .getAuthState()
                        .isAuthenticated();
                if (!hasSession)
                        MainHubActivity.launch(this);
        }
}
