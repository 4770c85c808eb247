/*
 * Registers a new account through Facebook. The user types a username, which is validated and kept
 * as pending until a Facebook login result arrives; a background task then submits the access
 * token with that username. The activity is the session manager's register listener from onCreate
 * to onDestroy, and it hides loading on error or failure before handing the result to a UI-thread
 * runnable. On resume it finishes with RESULT_OK once the session is authenticated.
 */
package com.pelrano.boxpursuit.views.access;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.core.app.access.session.SessionManager;
import com.core.app.access.session.SessionManagerProvider;
import com.core.app.social.facebook.FacebookLoginListener;
import com.core.app.social.facebook.FacebookLoginResult;
import com.core.app.tasks.BackgroundExecutor;
import com.core.model.listeners.auth.RegisterListener;
import com.core.model.results.RegisterResult;
import com.novagecko.boxpursuit.R;
import com.pelrano.boxpursuit.views.BaseActivity;
import com.pelrano.boxpursuit.views.TrackedFragment;

public class FacebookRegisterActivity extends BaseActivity implements FacebookLoginListener, RegisterListener {

        FacebookRegisterViewHolder view;
        /**
         * Uses the same tag as AccessActivity's loading fragment; each activity has its own
         * fragment manager, so the two do not clash.
         */
        private TrackedFragment progressFragment;
        SessionManager sessionManager;
        boolean loading;
        /**
         * Holds a validated username between submitUsername and onFacebookLogin; null means
         * nothing is waiting to be sent.
         */
        private String pendingUsername;

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.screen_register_facebook);
                sessionManager = SessionManagerProvider.getInstance(this);
                // Registered at creation and cleared in onDestroy, so register results still
                // arrive while the screen is paused.
                sessionManager.setRegisterListener(this);
                ensureProgressFragment();
                initViews();
        }

        @Override
        protected void onResume() {
                super.onResume();
                finishIfAuthenticated();
        }

        private void finishIfAuthenticated() {
                if (sessionManager.getAuthState().isAuthenticated()) {
                        // RESULT_OK tells a caller that started this screen for a result that the
                        // user is now signed in.
                        setResult(RESULT_OK);
                        finish();
                }
        }

        private void initViews() {
                view = new FacebookRegisterViewHolder(this, this);
                view.submitButton.setOnClickListener(new RegisterButtonListener(this));
        }

        private void showLoading() {
                loading = true;
                updateLoadingState();
        }

        private void hideLoading() {
                loading = false;
                updateLoadingState();
        }

        private void updateLoadingState() {
                runOnUiThread(new RegisterLoadingUpdater(this));
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
                sessionManager.setRegisterListener(null);
        }

        private void ensureProgressFragment() {
                FragmentManager fm = getSupportFragmentManager();
                // Reuses the fragment restored after recreation when one exists, and adds a new
                // one only otherwise.
                progressFragment = (TrackedFragment) fm.findFragmentByTag("kiJujYhYbn21Jsad8");
                if (progressFragment == null) {
                        progressFragment = new TrackedFragment();
                        fm.beginTransaction()
                                .add(progressFragment, "kiJujYhYbn21Jsad8")
                                .commit();
                }
        }

        final void submitUsername() {
                String username = view.usernameInput.getText().toString();
                // An invalid name only sets the field error and leaves any earlier pending
                // username as it was.
                if (sessionManager.isValidUsername(username)) {
                        pendingUsername = username;
                        progressFragment.pauseHelper();
                } else {
                        view.usernameInput.setError(getString(R.string.error_invalid_username_format));
                }
        }

        @Override
        public void onRegisterError(RegisterResult result) {
                // hideLoading queues its own UI update, so both that update and the error runnable
                // run on the UI thread, in that order.
                hideLoading();
                runOnUiThread(new RegisterErrorRunnable(this, result));
        }

        @Override
        public void onRegisterFailure(RegisterResult result) {
                hideLoading();
                runOnUiThread(new RegisterFailureRunnable(this, result));
        }

        @Override
        public void onFacebookLogin(FacebookLoginResult fbResult) {
                // A Facebook result with no pending username, such as one that arrives before a
                // valid name was submitted, is ignored.
                if (null != pendingUsername) {
                        showLoading();
                        BackgroundExecutor.getInstance().execute(
                                new FacebookRegisterSubmitTask(
                                        this,
                                        fbResult.accessToken,
                                        pendingUsername));
                        // Cleared after queuing, so a second Facebook callback cannot submit the
                        // same username again.
                        pendingUsername = null;
                }
        }

        @Override
        public void onLoginCancelled() {
        }
}
