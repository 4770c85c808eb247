package com.core.model.listeners.auth;

import com.core.model.results.RegisterResult;

/**
 * Registration errors; called on the thread that ran the registration.
 */
public interface RegisterListener {

	/** The server refused the registration. */
	void onRegisterError(RegisterResult result);

	/** The server could not be reached. */
	void onRegisterFailure(RegisterResult result);
}
