/*
 * Background task that logs in to the access activity's session manager through Facebook with the
 * given email.
 */
package com.pelrano.boxpursuit.views.access;

class FacebookAuthTask implements Runnable {

        final AccessActivity activity;
        final String email;

        FacebookAuthTask(AccessActivity activity, String email) {
                this.activity = activity;
                this.email = email;
        }

        @Override
        public void run() {
                activity.sessionManager.loginWithFacebook(email);
        }
}
