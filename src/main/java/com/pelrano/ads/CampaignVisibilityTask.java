/*
 * Runnable that marks which stored campaign view is current. Holding the owner's map lock, it sets
 * the matching id current and not superseded, and every other view not current and superseded.
 */
package com.pelrano.ads;

import com.corelib.ads.model.Campaign;
import com.corelib.ads.view.CampaignView;

import java.util.Map;

class CampaignVisibilityTask implements Runnable {

	final Campaign campaign;
	final AdBannerLayout owner;

	CampaignVisibilityTask(AdBannerLayout owner, Campaign campaign) {
		this.owner = owner;
		this.campaign = campaign;
	}

	@Override
	public void run() {
		synchronized (owner.campaignViews) {
			for (Map.Entry<Integer, CampaignView> entry : owner.campaignViews.entrySet()) {
				if (campaign != null && campaign.getId() == entry.getKey()) {
					entry.getValue().setCurrent(true);
					entry.getValue().setSuperseded(false);
				} else {
					entry.getValue().setCurrent(false);
					// With a null campaign, every view loses its current flag but keeps its
					// superseded flag.
					if (campaign != null) {
						entry.getValue().setSuperseded(true);
					}
				}
			}
		}
	}

}
