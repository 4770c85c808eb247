/*
 * Reads the sign-in action and the provider name from two string resources. The constructor is
 * package-private, so callers outside this package get an instance only through from().
 */
package com.core.app.games.client;

import android.content.Context;

import com.novagecko.boxpursuit.R;

/**
 * Which sign-in app to ask, and the provider name its events carry.
 */
public class GamesOptions {

	final String action;
	final String provider;

	GamesOptions(String action, String provider) {
		this.action = action;
		this.provider = provider;
	}

	/**
	 * Both values are read from resources on each call, so a new instance reflects the current
	 * resources.
	 */
	public static GamesOptions from(Context context) {
		return new GamesOptions(context.getString(R.string.games_sign_in_action),
				context.getString(R.string.games_provider));
	}
}
