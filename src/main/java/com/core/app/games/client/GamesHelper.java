/*
 * A host fragment forwards its lifecycle calls, saved state and activity results to the helper. It
 * also registers the connection, result and data listeners through which the helper reports back.
 */
package com.core.app.games.client;

import android.content.Intent;
import android.os.Bundle;

/**
 * A sign-in client driven by its fragment's lifecycle.
 */
public interface GamesHelper {

	void setConnectionListener(GamesConnectionListener listener);

	void setResultListener(GamesResultListener listener);

	void setDataListener(GamesDataListener listener);

	void onCreate(Bundle savedInstanceState);

	void onStart();

	void onStop();

	void onSaveInstanceState(Bundle outState);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	/** Starts a sign-in. */
	void pause();

	/** Reuses the token of an earlier sign-in, if one is kept. */
	void resume();
}
