/*
 * Routes push service broadcasts by action: a registration answer that carries an id goes to
 * onRegistered, and a delivered message goes to onMessage with its extras. Every other action, and
 * a registration answer without an id, is ignored. Subclasses supply the handler, which is fetched
 * again for each broadcast.
 */
package com.core.messaging.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the push service's broadcasts and hands them to the app's PushHandler.
 */
public abstract class BasePushReceiver extends BroadcastReceiver {

	public abstract PushHandler getPushHandler(Context context);

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		final String id = intent.getStringExtra("registration_id");
		// An error answer carries no id; the next periodic run asks again.
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(action) && id != null) {
			getPushHandler(context).onRegistered(id);
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			getPushHandler(context).onMessage(intent.getExtras());
		}
	}
}
