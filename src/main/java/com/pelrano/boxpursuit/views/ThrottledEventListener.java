/*
 * Forwards each games data callback as an analytics event, but only when TrackedFragment's static
 * throttle grants it. The throttle is released afterwards even if sending throws. The no-data
 * callback does nothing.
 */
package com.pelrano.boxpursuit.views;

import com.core.app.games.client.GamesDataListener;

class ThrottledEventListener implements GamesDataListener {
	
	final TrackedFragment owner;
	
	ThrottledEventListener(TrackedFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onData(String category, String action) {
		// The throttle is shared by every instance, so events refused here are dropped, not
		// queued.
		if (TrackedFragment.throttle.tryAcquire()) {
		try {
			TrackedFragment.sendEvent(category, action);
		} finally {
			TrackedFragment.throttle.release(true);
		}
		}
	}

	@Override
	public void onNoData() {
		
	}
}
