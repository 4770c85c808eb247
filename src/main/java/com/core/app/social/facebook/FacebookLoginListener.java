/*
 * Hears whether a Facebook login produced a token result or was cancelled.
 */
package com.core.app.social.facebook;

public interface FacebookLoginListener {

	void onFacebookLogin(FacebookLoginResult result);

	void onLoginCancelled();
}
