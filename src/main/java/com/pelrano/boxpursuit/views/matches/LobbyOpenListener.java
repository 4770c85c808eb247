/*
 * Holds one activity class and, on click, starts it with an explicit intent from the lobby; the
 * lobby itself is not finished.
 */
package com.pelrano.boxpursuit.views.matches;

import android.content.Intent;
import android.view.View;

/**
 * Opens one screen from the lobby.
 */
class LobbyOpenListener implements View.OnClickListener {

	final LobbyActivity activity;
	final Class<?> target;

	LobbyOpenListener(LobbyActivity activity, Class<?> target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, target));
	}
}
