/*
 * Keeps the session token, user id and profile fields in default preferences and rebuilds Session
 * and UserProfile objects from them on every read. One instance is kept per application context.
 * setProfile commits first, then notifies the registered listeners on the calling thread.
 * setSession(null) signs out and also clears the profile keys.
 */
package com.core.app.account.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.core.app.model.user.UserProfile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the signed-in session and profile, kept in preferences so they outlive the process.
 */
public class SessionManager {

	private static SessionManager instance;

	private final Context context;
	private final SharedPreferences preferences;
	/**
	 * Copy-on-write, so listeners can be added or removed while setProfile iterates, possibly from
	 * another thread.
	 */
	private final List<SessionListener> listeners = new CopyOnWriteArrayList<SessionListener>();

	public static synchronized SessionManager getInstance(Context context) {
		// Rebuilt for a new application, as a host that starts one per run hands it in.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new SessionManager(context.getApplicationContext());
		}
		return instance;
	}

	private SessionManager(Context context) {
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public Session getSession() {
		// With nothing stored, both fields are null, so the returned session reports signed out.
		return new Session(preferences.getString("session_token", null), preferences.getString("session_user", null));
	}

	/**
	 * A null session signs the player out and forgets the profile.
	 */
	public void setSession(Session session) {
		SharedPreferences.Editor editor = preferences.edit();
		if (session == null) {
			editor.remove("session_token").remove("session_user")
					.remove("profile_user").remove("profile_name").remove("profile_email");
		} else {
			editor.putString("session_token", session.getToken()).putString("session_user", session.getUserId());
		}
		// commit writes to disk before returning.
		editor.commit();
	}

	public UserProfile getProfile() {
		// A profile exists only when its user key is stored; the name and e-mail may still be
		// null.
		if (!preferences.contains("profile_user")) return null;
		return new UserProfile(preferences.getString("profile_user", null),
				preferences.getString("profile_name", null), preferences.getString("profile_email", null));
	}

	public void setProfile(UserProfile profile) {
		preferences.edit().putString("profile_user", profile.getUserId())
				.putString("profile_name", profile.getUsername())
				.putString("profile_email", profile.getEmail()).commit();
		for (SessionListener listener : listeners) {
			listener.onProfileChanged(profile);
		}
	}

	public void addListener(SessionListener listener) {
		listeners.add(listener);
	}

	public void removeListener(SessionListener listener) {
		listeners.remove(listener);
	}
}
