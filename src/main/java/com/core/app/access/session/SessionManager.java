/*
 * Runs sign-in and registration against the game server. Each flow posts a small JSON body, and on
 * success keep stores the returned token, user id and profile in the account SessionManager. The
 * checks and Facebook steps report through the AccessListener. Registrations return a boolean and
 * report errors through the RegisterListener, and e-mail and Google logins return a null or an
 * AccessResult. checkFacebookAccess must come first, since the later Facebook steps send the token
 * it remembered.
 */
package com.core.app.access.session;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Patterns;

import com.core.app.account.session.Session;
import com.core.app.games.client.DefaultGamesHelper;
import com.core.app.model.user.UserProfile;
import com.core.app.server.GameServerClient;
import com.core.app.server.ServerException;
import com.core.model.listeners.auth.AccessListener;
import com.core.model.listeners.auth.RegisterListener;
import com.core.model.results.AccessResult;
import com.core.model.results.RegisterResult;
import com.core.model.session.AuthState;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The access flows. Each one calls the game server on the calling thread and keeps the session it
 * gets in the account SessionManager. Listeners are read when a flow ends, so a screen that cleared
 * its listener meanwhile hears nothing.
 */
public class SessionManager {

	final Context context;
	private final com.core.app.account.session.SessionManager account;
	/**
	 * Volatile because screens set listeners on the UI thread while flows read them on a
	 * background thread.
	 */
	private volatile AccessListener accessListener;
	private volatile RegisterListener registerListener;
	/** From the last checkFacebookAccess, for loginWithFacebook and registerWithEmail(email). */
	private volatile String facebookToken;

	SessionManager(Context context) {
		this.context = context;
		this.account = com.core.app.account.session.SessionManager.getInstance(context);
	}

	public AuthState getAuthState() {
		return new AuthState(account.getSession().isLoggedIn());
	}

	public boolean isValidEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * For example, "ab" fails on length and "a-b_c" fails on the hyphen.
	 */
	public boolean isValidUsername(String username) {
		// The server's rule.
		return username.matches("[A-Za-z0-9_]{3,16}");
	}

	public void setAccessListener(AccessListener listener) {
		accessListener = listener;
	}

	public void setRegisterListener(RegisterListener listener) {
		registerListener = listener;
	}

	/**
	 * A known e-mail leads to onEmailLogin and an unknown one to onEmailRegister. A missing exists
	 * field reads as false, so it counts as unknown.
	 */
	public void checkEmail(String email) {
		try {
			boolean exists = post("/email/check", "email", email).optBoolean("exists");
			AccessListener l = accessListener;
			if (l == null) return;
			if (exists) l.onEmailLogin(email);
			else l.onEmailRegister(email);
		} catch (IOException | ServerException e) {
			AccessListener l = accessListener;
			if (l == null) return;
			// A server refusal goes to onLoginError with its message, and an I/O failure goes to
			// onFailure.
			if (e instanceof ServerException) l.onLoginError(new AccessResult(e.getMessage()));
			else l.onFailure(e.getMessage());
		}
	}

	public void checkFacebookAccess(String token) {
		// Remembered before the call, so the later Facebook steps have it even if this check
		// fails.
		facebookToken = token;
		try {
			JSONObject answer = post("/facebook/check", "token", token);
			String status = answer.optString("status");
			String email = answer.optString("email");
			AccessListener l = accessListener;
			if (l == null) return;
			// Status linked calls onFacebookAuth, email_known calls onRegisterEmail, and any other
			// or missing status asks for a Facebook registration with the token.
			if ("linked".equals(status)) l.onFacebookAuth(email);
			else if ("email_known".equals(status)) l.onRegisterEmail(email);
			else l.onNeedFacebookRegistration(token);
		} catch (IOException | ServerException e) {
			facebookFailed(e);
		}
	}

	public void loginWithFacebook(String email) {
		try {
			// Sends the remembered token; if no check ran, the null token is left out of the body.
			keep(post("/facebook/login", "token", facebookToken, "email", email));
		} catch (IOException | ServerException e) {
			facebookFailed(e);
		}
	}

	/** A new account for the remembered Facebook token, with the e-mail the server knows for it. */
	public void registerWithEmail(String email) {
		try {
			keep(post("/facebook/register_email", "token", facebookToken, "email", email));
		} catch (IOException | ServerException e) {
			facebookFailed(e);
		}
	}

	/**
	 * A server refusal opens an error dialog through onErrorDialog, and an I/O failure goes to
	 * onFailure. Nothing happens when no access listener is set.
	 */
	private void facebookFailed(Exception e) {
		AccessListener l = accessListener;
		if (l == null) return;
		if (e instanceof ServerException) l.onErrorDialog(e.getMessage());
		else l.onFailure(e.getMessage());
	}

	/** Returns true once registered and signed in. */
	public boolean registerWithFacebook(String token, String username) {
		return register("/facebook/register", "token", token, "username", username);
	}

	public boolean registerWithEmail(String email, String username, String password) {
		return register("/email/register", "email", email, "username", username, "password", password);
	}

	/**
	 * Any failure returns false after reporting it. With no register listener set, the false
	 * return is the only sign.
	 */
	private boolean register(String path, String... fields) {
		try {
			keep(post(path, fields));
			return true;
		} catch (IOException | ServerException e) {
			RegisterListener l = registerListener;
			if (l == null) return false;
			if (e instanceof ServerException) l.onRegisterError(new RegisterResult(e.getMessage()));
			else l.onRegisterFailure(new RegisterResult(e.getMessage()));
			return false;
		}
	}

	/** Returns null once signed in, else what went wrong. */
	public AccessResult loginWithEmail(String email, String password) {
		return signIn("/email/login", "email", email, "password", password);
	}

	public AccessResult loginWithGoogle(String accountName, String token) {
		return signIn("/google/login", "account", accountName, "token", token);
	}

	private AccessResult signIn(String path, String... fields) {
		try {
			keep(post(path, fields));
			return null;
		} catch (IOException | ServerException e) {
			return new AccessResult(e.getMessage());
		}
	}

	public void logout() {
		// A null session also removes the stored profile.
		account.setSession(null);
		// Else the access screen would sign in again with the kept Facebook token.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.remove(DefaultGamesHelper.TOKEN_KEY).apply();
	}

	/**
	 * Missing token or userId fields become empty strings, which Session.isLoggedIn treats as
	 * signed out. The session is written before the profile, so profile listeners already find the
	 * new session stored.
	 */
	private void keep(JSONObject session) {
		account.setSession(new Session(session.optString("token"), session.optString("userId")));
		account.setProfile(UserProfile.fromJson(session));
	}

	/** fields: name, value, name, value... A null value is left out, not sent as JSON null. */
	private JSONObject post(String path, String... fields) throws IOException, ServerException {
		Map<String, String> body = new HashMap<String, String>();
		// Reads pairs two at a time, so an odd count of fields throws
		// ArrayIndexOutOfBoundsException. For example, ("email", "a@b", "password", null) sends
		// {"email":"a@b"}.
		for (int i = 0; i < fields.length; i += 2) if (fields[i + 1] != null) body.put(fields[i], fields[i + 1]);
		return GameServerClient.getInstance(context).post(path, new JSONObject(body));
	}
}
