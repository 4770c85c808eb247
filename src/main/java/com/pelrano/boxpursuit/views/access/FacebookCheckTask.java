/*
 * Wraps the activity's sessionManager Facebook access check with its token as a Runnable, so the
 * check can be handed to another thread.
 */
package com.pelrano.boxpursuit.views.access;

/**
 * Runs off the UI thread. onFacebookLogin builds it with the Facebook access token.
 */
class FacebookCheckTask implements Runnable {

        final AccessActivity activity;
        final String token;

        FacebookCheckTask(AccessActivity activity, String token) {
                this.activity = activity;
                this.token = token;
        }

        @Override
        public void run() {
                activity.sessionManager.checkFacebookAccess(token);
        }
}
