/*
 * Login providers, each tied to a fixed integer that getValue returns: FACEBOOK gives 1 and GMAIL
 * gives 2.
 */
package com.pelrano.boxpursuit.views;

public enum LoginProvider {

        FACEBOOK(1), GMAIL(2);

        private final int value;

        private LoginProvider(int value) {
                this.value = value;
        }

        public int getValue() {
                return value;
        }
}
