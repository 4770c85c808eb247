// Stands in for the ad library's campaign view callbacks.
package com.corelib.ads.view;

public interface CampaignViewListener {

	void onViewStarted(CampaignView campaignView);

	void onViewLoaded(CampaignView campaignView);

	void onViewClicked(CampaignView campaignView);

	void onViewFailed(CampaignView campaignView, FailureReason reason);

	void onViewFinished(CampaignView campaignView);
}
