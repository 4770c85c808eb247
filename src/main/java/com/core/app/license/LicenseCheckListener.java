/*
 * Each check calls exactly one of these on a set listener, and none when no listener is set.
 */
package com.core.app.license;

/**
 * Hears the outcome of a licence check, on the background thread that ran it.
 */
public interface LicenseCheckListener {

	void onLicenseError();

	void onLicenseChecked();

	void onRetryNeeded();
}
