/*
 * Holds one immutable flag telling whether a session is authenticated.
 */
package com.core.model.session;

public class AuthState {

	private final boolean authenticated;

	public AuthState(boolean authenticated) {
		this.authenticated = authenticated;
	}

	public boolean isAuthenticated() {
		return authenticated;
	}
}
