/*
 * Wraps LicenseChecker.runCheck so that check() can queue it on TaskExecutor.
 */
package com.core.app.license;

/**
 * Lets a licence check run on the background executor.
 */
class LicenseCheckTask implements Runnable {

	final LicenseChecker checker;

	LicenseCheckTask(LicenseChecker checker) {
		this.checker = checker;
	}

	@Override
	public void run() {
		// Runs the check of the instance this task was built with.
		checker.runCheck();
	}
}
