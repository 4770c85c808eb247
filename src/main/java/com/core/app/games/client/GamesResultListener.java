/*
 * Hears how a sign-in ends: with a GamesResult holding its token, or cancelled.
 */
package com.core.app.games.client;

public interface GamesResultListener {

	void onResult(GamesResult result);

	void onCancelled();
}
