/*
 * Background task that registers the given email through the activity's session manager and then
 * hides loading; hideLoading posts its view update to the UI thread.
 */
package com.pelrano.boxpursuit.views.access;

class EmailRegistrationTask implements Runnable {

        final AccessActivity activity;
        final String email;

        EmailRegistrationTask(AccessActivity activity, String email) {
                this.activity = activity;
                this.email = email;
        }

        @Override
        public void run() {
                activity.sessionManager.registerWithEmail(email);
                activity.hideLoading();
        }
}
