/*
 * Hosts one campaign view per campaign id inside a relative layout and relays their lifecycle
 * events to a BannerListener. When a campaign becomes available, a view is created through the
 * factory or reused, added centered, and shown. Later view callbacks are reported as plain or
 * hidden events depending on the VisibilityTracker. The tracker pushes the current campaign back
 * through setCurrentVisibleCampaign, which runs a CampaignVisibilityTask on the UI thread. Every
 * pass over the view map, here and in that task, holds the lock on the map itself.
 */
package com.pelrano.ads;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.corelib.ads.listener.BannerListener;
import com.corelib.ads.model.Campaign;
import com.corelib.ads.model.CampaignSettings;
import com.corelib.ads.view.BannerSize;
import com.corelib.ads.view.BannerStateListener;
import com.corelib.ads.view.CampaignView;
import com.corelib.ads.view.CampaignViewFactory;
import com.corelib.ads.view.CampaignViewListener;
import com.corelib.ads.view.FailureReason;
import com.corelib.ads.view.VisibilityTracker;
import com.corelib.common.device.DeviceUtils;

import java.util.HashMap;

public class AdBannerLayout extends RelativeLayout implements CampaignViewListener, BannerStateListener {

	/**
	 * Keyed by campaign id and package-private so CampaignVisibilityTask can lock and walk it.
	 * Nothing in this class removes entries, so destroyed or released views stay in the map.
	 */
	final HashMap<Integer, CampaignView> campaignViews;

	private final Activity activity;
	private final BannerListener listener;
	private final String placementId;
	private final CampaignViewFactory viewFactory;
	private final VisibilityTracker visibilityTracker;
	
	private BannerSize bannerSize;
	private boolean animateAdsSwapping;

	public AdBannerLayout(Activity activity, BannerListener listener) {
		this(activity, listener, "default");
	}

	public AdBannerLayout(Activity activity, BannerListener listener, String placementId) {
		super(activity);
		this.campaignViews = new HashMap<>();
		// AUTO is resolved per device in getBannerSize. setSize can change this value, but only
		// views built afterwards see the new size.
		this.bannerSize = BannerSize.AUTO;
		this.animateAdsSwapping = false;
		this.viewFactory = new CampaignViewFactory();

		this.activity = activity;

		this.listener = listener;
		this.placementId = placementId;
		// The tracker gets this layout as its BannerStateListener, so it can call back the
		// BannerStateListener methods below.
		this.visibilityTracker = new VisibilityTracker(this.listener, this.placementId, this);
	}

	public void setAnimateAdsSwapping(boolean animateAdsSwapping) {
		this.animateAdsSwapping = animateAdsSwapping;
	}

	/**
	 * A repeated availability for an id already in the map reuses that view and shows it again. A
	 * new id goes through the factory, and if the factory returns null nothing is shown.
	 */
	@Override
	public void onCampaignAvailable(Campaign campaign) {
		CampaignView campaignView = getView(campaign);
		if (campaignView != null) {
			campaignView.show();
		} else {
			isCampaignVisible(campaign);
		}
	}

	/**
	 * Lookup and creation happen under one lock, so two calls for the same new id cannot build two
	 * views.
	 */
	private CampaignView getView(Campaign campaign) {
		synchronized (campaignViews) {
			CampaignView campaignView = campaignViews.get(campaign.getId());
			if (campaignView == null) {
				campaignView = createView(campaign);
			}
			return campaignView;
		}
	}

	private CampaignView createView(Campaign campaign) {
		CampaignView campaignView = buildView(campaign);
		if (campaignView != null) {
			addViewToLayout(campaignView);
		}
		return campaignView;
	}

	private BannerSize getBannerSize() {
		// Example: AUTO on a tablet yields SMALL_TABLET, while AUTO on a phone, or any explicit
		// size, is passed through unchanged.
		if (bannerSize == BannerSize.AUTO && DeviceUtils.isTablet(getContext())) {
			return BannerSize.SMALL_TABLET;
		}
		return bannerSize;
	}

	private CampaignView buildView(Campaign campaign) {
		// The factory may return null, and only non-null views are stored and then added to the
		// layout by createView. This runs only from getView, which already holds the map lock.
		CampaignView campaignView = viewFactory.create(activity, campaign, getBannerSize(), this);
		if (campaignView != null) {
			campaignViews.put(campaign.getId(), campaignView);
		}

		return campaignView;
	}

	private void addViewToLayout(CampaignView campaignView) {
		View view = campaignView.getView();
		// The view gets full width, content height and is centered. FacebookAdView converts these
		// RelativeLayout params into LinearLayout params.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		view.setLayoutParams(params);

		addView(view);
	}

	public void pauseAll() {
		synchronized (campaignViews) {
			for (CampaignView campaignView : campaignViews.values()) {
				campaignView.pause();
			}
		}
	}

	public void resumeAll() {
		synchronized (campaignViews) {
			for (CampaignView campaignView : campaignViews.values()) {
				campaignView.resume();
			}
		}
	}

	public void destroyAll() {
		synchronized (campaignViews) {
			for (CampaignView campaignView : campaignViews.values()) {
				campaignView.destroy();
			}
		}
	}

	public boolean handleBackPressed() {
		synchronized (campaignViews) {
			boolean result = false;
			for (CampaignView campaignView : campaignViews.values()) {
				// Uses |= rather than || so every view receives the event even after one has
				// consumed it. The result is true if any view did.
				result |= campaignView.onBackPressed();
			}

			return result;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		synchronized (campaignViews) {
			boolean result = false;
			for (CampaignView campaignView : campaignViews.values()) {
				// Same non-short-circuit fan-out as handleBackPressed.
				result |= campaignView.onKeyDown(keyCode, event);
			}

			return result;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		synchronized (campaignViews) {
			boolean result = false;
			for (CampaignView campaignView : campaignViews.values()) {
				result |= campaignView.onKeyUp(keyCode, event);
			}

			return result;
		}
	}

	public void reloadAll() {
		synchronized (campaignViews) {
			for (CampaignView campaignView : campaignViews.values()) {
				campaignView.reload();
			}
		}
	}

	public void resetAll() {
		synchronized (campaignViews) {
			for (CampaignView campaignView : campaignViews.values()) {
				campaignView.reset();
			}
		}
	}

	public void releaseAll() {
		// The tracker is released first, outside the map lock, then each view.
		visibilityTracker.release();
		synchronized (campaignViews) {
			for (CampaignView campaignView : campaignViews.values()) {
				campaignView.release();
			}
		}
	}

	@Override
	public void onViewStarted(CampaignView campaignView) {
		listener.onCampaignStarted(campaignView.getCampaign());
	}

	@Override
	public void onViewLoaded(CampaignView campaignView) {
		// A view that loads while the tracker says its campaign cannot be shown is reported as a
		// hidden load.
		if (!visibilityTracker.canShow(campaignView.getCampaign())) {
			listener.onCampaignLoadedHidden(campaignView.getCampaign());
		} else {
			listener.onCampaignLoaded(campaignView.getCampaign());
		}
	}

	@Override
	public void onViewClicked(CampaignView campaignView) {
		listener.onCampaignClicked(campaignView.getCampaign());
	}

	@Override
	public void onViewFailed(CampaignView campaignView, FailureReason reason) {
		// Failure and finish choose between the plain and hidden callback with isVisible, whereas
		// loading uses canShow.
		if (isCampaignVisible(campaignView.getCampaign())) {
			listener.onCampaignFailed(campaignView.getCampaign());
		} else {
			listener.onCampaignFailedHidden(campaignView.getCampaign());
		}
	}

	@Override
	public void onViewFinished(CampaignView campaignView) {
		if (isCampaignVisible(campaignView.getCampaign())) {
			listener.onCampaignFinished(campaignView.getCampaign());
		} else {
			listener.onCampaignFinishedHidden(campaignView.getCampaign());
		}
	}

	private boolean isCampaignVisible(Campaign campaign) {
		return visibilityTracker.isVisible(campaign);
	}

	@Override
	public void setCurrentVisibleCampaign(Campaign campaign) {
		// The flag update is posted through the activity, so it runs on the UI thread whatever
		// thread calls this.
		activity.runOnUiThread(new CampaignVisibilityTask(this, campaign));
	}

	public void setSize(BannerSize size) {
		this.bannerSize = size;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (hasWindowFocus) {
			visibilityTracker.onFocusGained();
		} else {
			visibilityTracker.onFocusLost();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// onWindowFocusChanged reports only changes, so a window that already has focus at attach
		// time is reported to the tracker here.
		if (hasWindowFocus()) {
			visibilityTracker.onFocusGained();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onRotation() {
		// With swap animation on, every view loses its current flag before the listener hears of
		// the swap.
		if (animateAdsSwapping) { disableAnimations(); }
		listener.onCampaignsSwapped();
	}

	@Override
	public void onQueueEmpty() {
		listener.onCampaignsEmpty();
	}

	private void disableAnimations() {
		synchronized (campaignViews) {
			for (CampaignView campaignView : campaignViews.values()) {
				campaignView.setCurrent(false);
			}
		}
	}

	@Override
	public void onSettingsReceived(CampaignSettings settings) {
		// Settings overwrite any value set earlier through setAnimateAdsSwapping.
		setAnimateAdsSwapping(settings.isAnimateAdsSwapping());
	}
}
