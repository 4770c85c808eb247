/*
 * Implemented by PushManager: onRegistered keeps and sends the id, and onMessage shows a
 * notification.
 */
package com.core.messaging.push;

import android.os.Bundle;

/**
 * Takes what the push service delivers to BasePushReceiver.
 */
public interface PushHandler {

	void onRegistered(String registrationId);

	void onMessage(Bundle extras);
}
