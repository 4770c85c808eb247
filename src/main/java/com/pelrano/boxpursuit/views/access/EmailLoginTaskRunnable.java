/*
 * Background task that asks the access activity's session manager, reached through the button
 * listener's activity field, to check the given email.
 */
package com.pelrano.boxpursuit.views.access;

class EmailLoginTaskRunnable implements Runnable {

        final AccessButtonListener listener;
        final String email;

        EmailLoginTaskRunnable(AccessButtonListener listener, String email) {
                this.listener = listener;
                this.email = email;
        }

        @Override
        public void run() {
                listener.activity.sessionManager.checkEmail(email);
        }
}
