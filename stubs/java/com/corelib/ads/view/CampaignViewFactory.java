// Stands in for the ad library's view factory: each campaign gets a plain view.
package com.corelib.ads.view;

import android.app.Activity;
import android.view.View;

import com.corelib.ads.model.Campaign;

public class CampaignViewFactory {

	public CampaignView create(Activity activity, Campaign campaign, BannerSize size, CampaignViewListener listener) {
		return new CampaignView(new View(activity), campaign, size, listener);
	}
}
