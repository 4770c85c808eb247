package com.pelrano.boxpursuit.views.access;

/**
 * Runs off the UI thread. onFacebookLogin builds it with the Facebook access token.
 */
class EmailCheckTask implements Runnable {

        final AccessActivity activity;
        final String email;

        EmailCheckTask(AccessActivity activity, String email) {
                this.activity = activity;
                this.email = email;
        }

        @Override
        public void run() {
                activity.sessionManager.checkFacebookAccess(email);
        }
}
