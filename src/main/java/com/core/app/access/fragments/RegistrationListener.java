package com.core.app.access.fragments;

/**
 * The activity of an EmailRegisterFragment.
 */
public interface RegistrationListener {

	/** Called on the background thread that registered. */
	void onRegistrationComplete();
}
