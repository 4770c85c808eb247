/*
 * Holds the player's id, name and e-mail as read from a game server JSON answer; instances do not
 * change after construction.
 */
package com.core.app.model.user;

import org.json.JSONObject;

/**
 * The signed-in player as the game server describes them.
 */
public class UserProfile {

	private final String userId;
	private final String username;
	private final String email;

	public UserProfile(String userId, String username, String email) {
		this.userId = userId;
		this.username = username;
		this.email = email;
	}

	/**
	 * A missing key becomes a null field instead of an error; for example, an answer holding only
	 * userId gives null username and email.
	 */
	public static UserProfile fromJson(JSONObject json) {
		return new UserProfile(json.optString("userId", null), json.optString("username", null),
				json.optString("email", null));
	}

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public String getEmail() {
		return email;
	}
}
