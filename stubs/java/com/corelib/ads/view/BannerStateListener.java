// Stands in for the ad library's visibility callbacks to the banner.
package com.corelib.ads.view;

import com.corelib.ads.model.Campaign;
import com.corelib.ads.model.CampaignSettings;

public interface BannerStateListener {

	void onCampaignAvailable(Campaign campaign);

	void setCurrentVisibleCampaign(Campaign campaign);

	void onRotation();

	void onQueueEmpty();

	void onSettingsReceived(CampaignSettings settings);
}
