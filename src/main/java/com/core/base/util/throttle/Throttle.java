/*
 * A gate for a task: acquire before running, release after, and reset to skip the wait.
 */
package com.core.base.util.throttle;

/**
 * Lets one holder at a time run a task, and no more often than the implementation allows.
 */
public interface Throttle {

	boolean tryAcquire();

	/**
	 * Ends the holder's run; only a counted run starts the wait for the next one.
	 */
	void release(boolean counted);

	/**
	 * Forgets the last run, so the next acquire succeeds at once.
	 */
	void reset();
}
