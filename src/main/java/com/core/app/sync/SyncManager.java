/*
 * Posts the session token to /profile and stores the returned profile through SessionManager,
 * which tells its listeners. It does nothing when signed out. A 401 clears the session; any other
 * refusal, network failure or JSON error leaves both the session and the kept profile unchanged.
 * One instance exists per application context.
 */
package com.core.app.sync;

import android.content.Context;

import com.core.app.account.session.Session;
import com.core.app.account.session.SessionManager;
import com.core.app.model.user.UserProfile;
import com.core.app.server.GameServerClient;
import com.core.app.server.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Brings the signed-in player's profile up to date from the game server.
 */
public class SyncManager {

	private static SyncManager instance;

	private final Context context;

	public static synchronized SyncManager getInstance(Context context) {
		// Rebuilt for a new application, as a host that starts one per run hands it in.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new SyncManager(context.getApplicationContext());
		}
		return instance;
	}

	private SyncManager(Context context) {
		this.context = context;
	}

	/**
	 * Runs on the caller's (background) thread; the session manager tells its listeners.
	 */
	public void sync() {
		final SessionManager sessions = SessionManager.getInstance(context);
		final Session session = sessions.getSession();
		// Checked first, so a signed-out session never causes a request.
		if (!session.isLoggedIn()) {
			return;
		}
		try {
			// Fields missing from the answer become null in the UserProfile instead of failing the
			// sync.
			sessions.setProfile(UserProfile.fromJson(GameServerClient.getInstance(context)
					.post("/profile", new JSONObject().put("token", session.getToken()))));
		} catch (ServerException e) {
			// The server no longer knows the session: sign out.
			if (e.getStatus() == 401) {
				// Only a 401 signs out; a 500, for example, keeps both the session and the old
				// profile.
				sessions.setSession(null);
			}
		} catch (IOException | JSONException e) {
			// Unreachable: the kept profile stays.
		}
	}
}
