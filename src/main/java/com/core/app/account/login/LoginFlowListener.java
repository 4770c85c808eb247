package com.core.app.account.login;

/**
 * The activity of an OAuth login or register fragment.
 */
public interface LoginFlowListener {

	/** May be called on a background thread. */
	void onFlowFinished();
}
