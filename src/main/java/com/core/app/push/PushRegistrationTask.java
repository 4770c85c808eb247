/*
 * Carries the id that onRegistered stored, so the send uses that exact id rather than re-reading
 * preferences.
 */
package com.core.app.push;

/**
 * Sends a registration id to the game server off the receiver's main thread.
 */
class PushRegistrationTask implements Runnable {

	final PushManager manager;
	final String registrationId;

	PushRegistrationTask(PushManager manager, String registrationId) {
		this.manager = manager;
		this.registrationId = registrationId;
	}

	@Override
	public void run() {
		manager.send(registrationId);
	}
}
