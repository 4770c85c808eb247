/*
 * Callbacks a GamesHelper reports its connection through: connected, suspended or disconnected.
 */
package com.core.app.games.client;

public interface GamesConnectionListener {

	void onConnected();

	void onConnectionSuspended();

	void onDisconnected();
}
