/*
 * Grants one run at a time and spaces counted runs at least intervalMs apart. The gap is measured
 * on elapsedRealtime, a monotonic clock, so changes to the wall clock do not shift it.
 */
package com.core.base.util.throttle;

import android.os.SystemClock;

/**
 * After a counted run, no acquire succeeds until the interval has passed since that run began.
 */
public class IntervalThrottle implements Throttle {

	private final long intervalMs;
	private boolean held;
	private long runStart;
	/**
	 * -1 means no counted run yet, so the first acquire succeeds.
	 */
	private long lastRunStart = -1;

	public IntervalThrottle(long intervalMs) {
		this.intervalMs = intervalMs;
	}

	@Override
	public synchronized boolean tryAcquire() {
		long now = SystemClock.elapsedRealtime();
		// With a 60000 ms interval, a counted run begun at 1000 blocks acquires until 61000; a
		// call at 50000 sees a 49000 ms gap and fails.
		if (held || (lastRunStart >= 0 && now - lastRunStart < intervalMs)) return false;
		held = true;
		runStart = now;
		return true;
	}

	@Override
	public synchronized void release(boolean counted) {
		if (!held) return;
		held = false;
		if (counted) lastRunStart = runStart;
	}

	@Override
	public synchronized void reset() {
		lastRunStart = -1;
	}
}
