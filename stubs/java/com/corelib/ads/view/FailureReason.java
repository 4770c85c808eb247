// Stands in for the ad library's reasons a campaign view fails.
package com.corelib.ads.view;

public enum FailureReason {
	NO_FILL
}
