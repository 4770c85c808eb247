/*
 * Implements GamesHelper for a token-based social sign-in. pause starts the sign-in activity for a
 * result through the fragment. onActivityResult stores the returned token and delivers it, and
 * resume delivers a stored token or reports no data. Delivery goes to the result listener, to the
 * activity if it is a FacebookLoginListener, and to the data listener with the provider from
 * options. All three listeners must be set before onStart, resume or a result arrives.
 */
package com.core.app.games.client;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import com.core.app.social.facebook.FacebookLoginListener;
import com.core.app.social.facebook.FacebookLoginResult;

/**
 * Social sign-in: the sign-in app answers with an access token, which is kept in preferences so a
 * later screen can reuse it.
 */
public class DefaultGamesHelper implements GamesHelper {

	/** Preference holding the last token; logout removes it. */
	public static final String TOKEN_KEY = "games_access_token";
	/** The sign-in app's answer extra. */
	private static final String EXTRA_TOKEN = "access_token";

	private final Activity activity;
	private final Fragment fragment;
	private final GamesOptions options;
	private GamesConnectionListener connectionListener;
	private GamesResultListener resultListener;
	private GamesDataListener dataListener;

	public DefaultGamesHelper(Activity activity, Fragment fragment, GamesOptions options) {
		this.activity = activity;
		this.fragment = fragment;
		this.options = options;
	}

	@Override
	public void setConnectionListener(GamesConnectionListener listener) {
		connectionListener = listener;
	}

	@Override
	public void setResultListener(GamesResultListener listener) {
		resultListener = listener;
	}

	@Override
	public void setDataListener(GamesDataListener listener) {
		dataListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Nothing to restore: the token lives in preferences.
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onStart() {
		connectionListener.onConnected();
	}

	@Override
	public void onStop() {
		connectionListener.onDisconnected();
	}

	@Override
	public void pause() {
		// The result arrives at the fragment, which must pass it on to this helper's
		// onActivityResult.
		fragment.startActivityForResult(new Intent(options.action), 1);
	}

	@Override
	public void resume() {
		String token = preferences().getString(TOKEN_KEY, null);
		if (token != null) deliver(token);
		else dataListener.onNoData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only cancellation is told apart; any other result code reads the token extra from data.
		if (resultCode == Activity.RESULT_CANCELED) {
			resultListener.onCancelled();
			if (activity instanceof FacebookLoginListener)
				((FacebookLoginListener) activity).onLoginCancelled();
		} else {
			String token = data.getStringExtra(EXTRA_TOKEN);
			// apply writes in the background, but the in-memory value updates at once, so a resume
			// right after finds the token.
			preferences().edit().putString(TOKEN_KEY, token).apply();
			deliver(token);
		}
	}

	private void deliver(String token) {
		resultListener.onResult(new GamesResult(token));
		if (activity instanceof FacebookLoginListener)
			((FacebookLoginListener) activity).onFacebookLogin(new FacebookLoginResult(token));
		// The data listener gets the fixed key login together with the provider named in options.
		dataListener.onData("login", options.provider);
	}

	private SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}
}
