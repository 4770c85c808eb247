// Stands in for the ad library's visibility tracker: serves only the campaigns a host call gave the
// placement, and tracks which one is current.
package com.corelib.ads.view;

import com.corelib.ads.listener.BannerListener;
import com.corelib.ads.model.Campaign;

import java.util.HashMap;

public class VisibilityTracker {

	private static final HashMap<String, Campaign[]> SERVED = new HashMap<>();

	private final String placementId;
	private final BannerStateListener stateListener;
	private Campaign current;

	public VisibilityTracker(BannerListener listener, String placementId, BannerStateListener stateListener) {
		this.placementId = placementId;
		this.stateListener = stateListener;
	}

	// Host call: what the ad server hands out for the placement (nothing by default).
	public static void serve(String placementId, Campaign... campaigns) {
		SERVED.put(placementId, campaigns);
	}

	private Campaign[] served() {
		return SERVED.getOrDefault(placementId, new Campaign[0]);
	}

	// Announces every served campaign; the first one becomes current.
	public void onFocusGained() {
		Campaign[] campaigns = served();
		if (campaigns.length == 0) {
			stateListener.onQueueEmpty();
			return;
		}
		for (Campaign campaign : campaigns) {
			stateListener.onCampaignAvailable(campaign);
		}
		current = campaigns[0];
		stateListener.setCurrentVisibleCampaign(current);
	}

	// Nothing is visible without focus.
	public void onFocusLost() {
		current = null;
		stateListener.setCurrentVisibleCampaign(null);
	}

	public void release() {
		current = null;
	}

	public boolean canShow(Campaign campaign) {
		for (Campaign served : served()) {
			if (served.getId() == campaign.getId()) {
				return true;
			}
		}
		return false;
	}

	public boolean isVisible(Campaign campaign) {
		return current != null && current.getId() == campaign.getId();
	}
}
