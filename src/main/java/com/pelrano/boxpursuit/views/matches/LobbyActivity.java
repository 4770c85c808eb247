/*
 * On creation it lays out the lobby and wires three buttons, each to its own LobbyOpenListener
 * that opens one screen. On every resume it writes the username of the session's profile into the
 * name label.
 */
package com.pelrano.boxpursuit.views.matches;

import android.os.Bundle;
import android.widget.TextView;

import com.core.app.account.session.SessionManager;
import com.core.app.model.user.UserProfile;
import com.novagecko.boxpursuit.R;
import com.pelrano.boxpursuit.views.HelpActivity;
import com.pelrano.boxpursuit.views.SessionCheckActivity;
import com.pelrano.boxpursuit.views.SettingsActivity;
import com.pelrano.boxpursuit.views.StoreActivity;

/**
 * The signed-in player's home: their avatar and the way to the store, settings and help.
 */
public class LobbyActivity extends SessionCheckActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_lobby);
		// One listener instance per button, each holding its target activity class.
		findViewById(R.id.lobby_button_store).setOnClickListener(new LobbyOpenListener(this, StoreActivity.class));
		findViewById(R.id.lobby_button_settings).setOnClickListener(new LobbyOpenListener(this, SettingsActivity.class));
		findViewById(R.id.lobby_button_help).setOnClickListener(new LobbyOpenListener(this, HelpActivity.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, as a sync may have brought the profile since.
		final UserProfile profile = SessionManager.getInstance(this).getProfile();
		// Without a profile the label keeps whatever text it already had.
		if (profile != null) {
			((TextView) findViewById(R.id.lobby_label_username)).setText(profile.getUsername());
		}
	}
}
