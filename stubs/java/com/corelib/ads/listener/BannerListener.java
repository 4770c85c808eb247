// Stands in for the ad library's banner callbacks to the app.
package com.corelib.ads.listener;

import com.corelib.ads.model.Campaign;

public interface BannerListener {

	void onCampaignStarted(Campaign campaign);

	void onCampaignLoaded(Campaign campaign);

	void onCampaignLoadedHidden(Campaign campaign);

	void onCampaignClicked(Campaign campaign);

	void onCampaignFailed(Campaign campaign);

	void onCampaignFailedHidden(Campaign campaign);

	void onCampaignFinished(Campaign campaign);

	void onCampaignFinishedHidden(Campaign campaign);

	void onCampaignsSwapped();

	void onCampaignsEmpty();
}
