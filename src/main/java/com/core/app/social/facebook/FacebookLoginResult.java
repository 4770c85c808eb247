/*
 * Carries the access token that a finished Facebook login returns.
 */
package com.core.app.social.facebook;

public class FacebookLoginResult {

	public final String accessToken;

	public FacebookLoginResult(String accessToken) {
		this.accessToken = accessToken;
	}
}
