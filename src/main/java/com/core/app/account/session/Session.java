/*
 * An immutable token and user id pair that counts as signed in only when the token is non-null and
 * non-empty.
 */
package com.core.app.account.session;

/**
 * The signed-in player's server session.
 */
public class Session {

	private final String token;
	private final String userId;

	public Session(String token, String userId) {
		this.token = token;
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isLoggedIn() {
		return token != null && token.length() > 0;
	}
}
