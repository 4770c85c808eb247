/*
 * Defers a single ActivityTracker.queue call with a fixed category and action until something runs
 * this Runnable.
 */
package com.pelrano.boxpursuit.views;

import com.core.tracking.activity.ActivityTracker;

/**
 * Queues one event for the stats upload.
 */
class AnalyticsEvent implements Runnable {

	final String category;
	final String action;

	AnalyticsEvent(String category, String action) {
		this.category = category;
		this.action = action;
	}

	@Override
	public void run() {
		ActivityTracker.queue(category, action);
	}
}
