/*
 * Supplies the app's push manager singleton as the push handler that the base receiver requests
 * through getPushHandler.
 */
package com.pelrano.boxpursuit.services;

import android.content.Context;

import com.core.app.push.PushManager;
import com.core.messaging.push.BasePushReceiver;
import com.core.messaging.push.PushHandler;

public class PushReceiver extends BasePushReceiver {

	@Override
	public PushHandler getPushHandler(Context context) {
		return PushManager.getInstance(context);
	}
	
}
