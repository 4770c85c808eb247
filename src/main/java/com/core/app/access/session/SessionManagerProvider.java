/*
 * Hands out one access SessionManager per application context and replaces it when a different
 * application context arrives. The method is synchronized so concurrent callers get the same
 * instance.
 */
package com.core.app.access.session;

import android.content.Context;

public class SessionManagerProvider {

	private static SessionManager instance;

	public static synchronized SessionManager getInstance(Context context) {
		// Rebuilt for a new application, as a host that starts one per run hands it in.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new SessionManager(context.getApplicationContext());
		}
		return instance;
	}
}
