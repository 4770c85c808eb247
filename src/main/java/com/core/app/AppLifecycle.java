/*
 * Two static hooks: start asks the system to start PeriodicDispatcher, and stop disposes the
 * billing helper that PurchaseRepository.refresh keeps connected, so the next refresh opens a new
 * connection.
 */
package com.core.app;

import android.content.Context;
import android.content.Intent;

import com.core.app.data.purchases.PurchaseRepository;
import com.pelrano.boxpursuit.services.PeriodicDispatcher;

/**
 * Starts the app's background work when it comes to the foreground and drops the billing
 * connection when it leaves.
 */
public class AppLifecycle {

	public static void start(Context context) {
		context.startService(new Intent(context, PeriodicDispatcher.class));
	}

	public static void stop(Context context) {
		PurchaseRepository.getInstance(context).release();
	}
}
