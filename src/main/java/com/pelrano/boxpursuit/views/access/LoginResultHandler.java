/*
 * Runs on the UI thread after a failed login and hides loading first.
 */
package com.pelrano.boxpursuit.views.access;

import com.core.model.results.AccessResult;

class LoginResultHandler implements Runnable {

        final AccessActivity activity;
        final AccessResult result;

        LoginResultHandler(AccessActivity activity, AccessResult result) {
                this.activity = activity;
                this.result = result;
        }

        @Override
        public void run() {
                activity.hideLoading();
                // An invalid-email result marks the email field; any other result is shown by the
                // auth presenter.
                if (result.hasInvalidEmail())
                        activity.showInvalidEmailError();
                else
                        activity.view.authPresenter.showResult(activity, result);
        }
}
