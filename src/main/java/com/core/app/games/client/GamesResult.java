/*
 * Carries the access token of a finished sign-in to GamesResultListener.onResult; only this
 * package can create one.
 */
package com.core.app.games.client;

public class GamesResult {

	public final String accessToken;

	GamesResult(String accessToken) {
		this.accessToken = accessToken;
	}
}
