/*
 * Registered on a GamesHelper through setDataListener to hear its sign-in events.
 */
package com.core.app.games.client;

/**
 * Events of the sign-in, as (category, action).
 */
public interface GamesDataListener {

	void onData(String category, String action);

	/** resume() found no kept sign-in. */
	void onNoData();
}
