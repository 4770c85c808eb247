/*
 * Sign-in entry screen. It takes an email, a Facebook choice or a Google choice, runs the session
 * manager's checks on the background executor, and answers the manager's callbacks by hiding the
 * loading state and then opening the email login, email register, Facebook register or error
 * screen. The shared loading flag drives LoadingStateUpdater, which always runs through
 * runOnUiThread because background tasks also change it. The activity is the access listener only
 * between onResume and onPause, and on each resume it moves to the main hub if a session already
 * exists.
 */
package com.pelrano.boxpursuit.views.access;

import android.accounts.Account;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ArrayAdapter;

import com.core.app.access.fragments.ErrorDialogFragment;
import com.core.app.access.session.SessionManager;
import com.core.app.access.session.SessionManagerProvider;
import com.core.app.social.facebook.FacebookLoginListener;
import com.core.app.social.facebook.FacebookLoginResult;
import com.core.app.tasks.BackgroundExecutor;
import com.core.app.views.presenters.AuthPresenter;
import com.core.common.accounts.DeviceEmails;
import com.core.google.GoogleAccounts;
import com.core.model.listeners.auth.AccessListener;
import com.core.model.results.AccessResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.novagecko.boxpursuit.R;
import com.pelrano.boxpursuit.views.BaseActivity;
import com.pelrano.boxpursuit.views.LoginProvider;
import com.pelrano.boxpursuit.views.MainHubActivity;
import com.pelrano.boxpursuit.views.OAuthLoginRegisterActivity;
import com.pelrano.boxpursuit.views.TrackedFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AccessActivity extends BaseActivity implements FacebookLoginListener, AccessListener {

        /**
         * Holds the screen's widgets and the auth presenter; the listener and runnable classes in
         * this package read it directly.
         */
        AccessViewHolder view;
        private TrackedFragment loadingFragment;
        /**
         * Package-visible so that the background tasks can call the session manager's check,
         * register and login methods.
         */
        SessionManager sessionManager;

        /**
         * Read by LoadingStateUpdater and updateButtonVisibility to hide and disable the login
         * buttons while a request is running.
         */
        boolean loading;
        /**
         * True only after a fresh start, so the loading fragment's resumeHelper runs once on the
         * first resume and not after recreation.
         */
        private boolean initialResume;

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.screen_access);
                // Fetched before anything else because setupEmailSuggestions, getValidEmail and
                // onResume all rely on it; initViews must also run before setupEmailSuggestions,
                // which reads view.emailInput.
                sessionManager = SessionManagerProvider.getInstance(this);
                initFragments();
                initViews();
                setupEmailSuggestions();
                // A saved state means the activity is being recreated, and the one-time resume
                // step is then skipped.
                if (null == savedInstanceState)
                        initialResume = true;
        }

        /**
         * Set up email suggestions for the email input
         */
        private void setupEmailSuggestions() {

                // Obtain emails and remove duplicates
                List<String> emails = DeviceEmails.getEmails(view.emailInput.getContext());
                // The HashSet drops duplicate addresses, but it keeps no order, so the suggestions
                // come out in no fixed order.
                HashSet<String> set = new HashSet<String>(emails);

                // Populate adapter and set threshold
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(view.emailInput.getContext(),
                        android.R.layout.select_dialog_item,
                        new ArrayList<String>(set));
                // A threshold of 1 shows suggestions as soon as one character is typed.
                view.emailInput.setThreshold(1);
                view.emailInput.setAdapter(adapter);
        }

        @Override
        protected void onResume() {
                super.onResume();
                // Runs on every resume, so coming back here after signing in elsewhere goes
                // straight on to the main hub.
                redirectIfLoggedIn();
                // Set here and cleared in onPause, so session callbacks reach this activity only
                // while it is in the foreground.
                sessionManager.setAccessListener(this);
                if (initialResume) {
                        initialResume = false;
                        loadingFragment.resumeHelper();
                }
        }

        @Override
        protected void onPause() {
                super.onPause();
                // Clearing the listener stops callbacks from updating a paused activity.
                sessionManager.setAccessListener(null);
        }

        private void redirectIfLoggedIn() {
                if (sessionManager.getAuthState().isAuthenticated())
                        MainHubActivity.launch(this);
        }

        private void initViews() {
                view = new AccessViewHolder(this);
                view.authPresenter = new AuthPresenter(this);
                bindClickListeners();
        }

        private void bindClickListeners() {
                view.accessButton.setOnClickListener(new AccessButtonListener(this));
                view.facebookButton.setOnClickListener(new FacebookLoginClickListener(this));
                view.gmailButton.setOnClickListener(new GmailClickListener(this));
                updateButtonVisibility();
        }

        protected void chooseGmailAccount() {

                // For google login, get the list of accounts
                Account[] accounts = GoogleAccounts.getAccounts(this);
                // With exactly one account, login starts without a dialog; with two or more, the
                // user picks from a dialog.
                if (0 == accounts.length) {
                        // No accounts
                } else if (1 == accounts.length) {
                        // Only one, just start login for it directly
                        startGmailLogin(accounts[0]);
                } else {
                        // Multiple accounts, let user pick from list of names
                        List<String> names = new ArrayList<String>();
                        // names keeps the order of accounts, so the picked row index maps straight
                        // back to the account array, and picking the second name starts login for
                        // accounts[1].
                        for (Account account : accounts)
                                names.add(account.name);
                        new AlertDialog.Builder(this)
                                .setAdapter(new ArrayAdapter<String>(
                                                this,
                                                android.R.layout.simple_list_item_1,
                                                names
                                        ),
                                        new AccountPickerListener(this, accounts))
                                .show();
                }
        }

        void startGmailLogin(Account account) {
                // Starts the OAuth screen only after initViews has created the view holder.
                if (null != view)
                        startActivity(
                                OAuthLoginRegisterActivity.createIntent(
                                        this,
                                        LoginProvider.GMAIL,
                                        account));
        }

        final void updateButtonVisibility() {
                // Google login needs Play services, so for example gmail stays hidden even when
                // not loading, while facebook is hidden only during loading.
                boolean googlePlayAvailable = (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS);
                view.facebookButton.setVisibility(loading ? View.GONE : View.VISIBLE);
                view.gmailButton.setVisibility((!googlePlayAvailable || loading) ? View.GONE : View.VISIBLE);
                // Clicks are also disabled, so a tap cannot start a second login while one is
                // running.
                view.facebookButton.setClickable(!loading);
                view.gmailButton.setClickable(!loading);
        }

        final void showLoading() {
                // The flag is set before the update is queued, so the updater reads the new value.
                loading = true;
                updateLoadingState();
        }

        final void hideLoading() {
                loading = false;
                updateLoadingState();
        }

        private void updateLoadingState() {
                // runOnUiThread lets background tasks call showLoading and hideLoading; on the UI
                // thread it runs the update at once.
                runOnUiThread(new LoadingStateUpdater(this));
        }

        private void initFragments() {
                ensureLoadingFragment();
        }

        private void ensureLoadingFragment() {
                FragmentManager fm = getSupportFragmentManager();
                // Looking up the tag first reuses the fragment that the manager restored after
                // recreation instead of adding a second copy.
                loadingFragment = (TrackedFragment) fm.findFragmentByTag("kiJujYhYbn21Jsad8");

                if (loadingFragment == null) {
                        loadingFragment = new TrackedFragment();
                        fm.beginTransaction()
                                .add(loadingFragment, "kiJujYhYbn21Jsad8")
                                .commit();
                }
        }

        final String getValidEmail() {
                String email = view.emailInput.getText().toString().trim();
                if (!sessionManager.isValidEmail(email)) {
                        showInvalidEmailError();
                        email = null;
                }
                return email;
        }

        final void showInvalidEmailError() {
                view.emailInput.setError(getString(R.string.error_invalid_email_format));
        }

        @Override
        public void onLoginError(AccessResult result) {
                // Posted to the UI thread because the handler touches views and this callback may
                // arrive on a background thread.
                runOnUiThread(new LoginResultHandler(this, result));
        }

        @Override
        public void onEmailLogin(String email) {
                hideLoading();
                startActivity(EmailLoginActivity.newIntent(this, email));
        }

        @Override
        public void onErrorDialog(String message) {
                hideLoading();
                // The dialog appears only while the loading fragment is resumed and no dialog with
                // this tag is already showing, which keeps error dialogs from stacking.
                if (loadingFragment.isResumed() && null == getSupportFragmentManager().findFragmentByTag("OkiJMunYUnimImgxGkv"))
                        ErrorDialogFragment.newInstance(message).show(getSupportFragmentManager(), "OkiJMunYUnimImgxGkv");
        }

        @Override
        public void onEmailRegister(String email) {
                hideLoading();
                startActivity(EmailRegisterActivity.newIntent(this, email));
        }

        @Override
        public void onFacebookLogin(FacebookLoginResult fbResult) {
                // Loading is shown before the background check starts with the Facebook access
                // token.
                showLoading();
                BackgroundExecutor.getInstance().execute(new FacebookCheckTask(this, fbResult.accessToken));
        }

        @Override
        public void onLoginCancelled() {
                hideLoading();
        }

        @Override
        public void onRegisterEmail(String email) {
                showLoading();
                BackgroundExecutor.getInstance().execute(new EmailRegistrationTask(this, email));
        }

        @Override
        public void onNeedFacebookRegistration(String facebookToken) {
                // Opens the Facebook register screen and then clears the loading state here.
                startActivity(new Intent(this, FacebookRegisterActivity.class));
                hideLoading();
        }

        @Override
        public void onFacebookAuth(String email) {
                // The Facebook login runs in the background with the given email, while loading is
                // hidden right away.
                BackgroundExecutor.getInstance().execute(new FacebookAuthTask(this, email));
                hideLoading();
        }

        @Override
        public void onFailure(String code) {
                hideLoading();
        }
}
