// Stands in for the ad library's banner sizes.
package com.corelib.ads.view;

public enum BannerSize {
	AUTO,
	SMALL_TABLET
}
