/*
 * Told of each profile saved through the account SessionManager's setProfile.
 */
package com.core.app.account.session;

import com.core.app.model.user.UserProfile;

public interface SessionListener {

	void onProfileChanged(UserProfile profile);
}
