// Stands in for the ad library's placement settings.
package com.corelib.ads.model;

public class CampaignSettings {

	private final boolean animateAdsSwapping;

	public CampaignSettings(boolean animateAdsSwapping) {
		this.animateAdsSwapping = animateAdsSwapping;
	}

	public boolean isAnimateAdsSwapping() {
		return animateAdsSwapping;
	}
}
