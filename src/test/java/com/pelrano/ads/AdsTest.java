/*
 * Exercises the banner layout that turns served campaigns into child views, forwards lifecycle and
 * key calls to each view, and reports campaign events to a listener. The test class is that
 * listener: every callback goes through hear into one log, so whole event sequences are compared
 * as a single string. focused serves campaigns for the "main" placement and gives the new layout
 * window focus before any assertion. Further tests cover the tablet banner size, the empty-queue
 * event, the Facebook view's layout params and when the SDK banner view pauses.
 */
package com.pelrano.ads;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.corelib.ads.listener.BannerListener;
import com.corelib.ads.model.Campaign;
import com.corelib.ads.view.BannerSize;
import com.corelib.ads.view.CampaignView;
import com.corelib.ads.view.CampaignViewFactory;
import com.corelib.ads.view.FailureReason;
import com.corelib.ads.view.VisibilityTracker;
import com.facebook.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdsTest implements BannerListener {

	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Shared event record; each entry is the event name, the campaign id and a trailing space,
	 * e.g. "loaded2 ".
	 */
	final StringBuilder log = new StringBuilder();

	/**
	 * Campaigns are served before the layout is built, so the layout created for "main" sees them;
	 * focus is then gained as a window would report it.
	 */
	AdBannerLayout focused(Campaign... served) {
		VisibilityTracker.serve("main", served);
		AdBannerLayout layout = new AdBannerLayout(activity, this, "main");
		layout.onWindowFocusChanged(true);
		return layout;
	}

	@Test
	public void servedCampaignsBecomeOneViewPerIdSharingEveryCall() {
		// Campaign 1 is served twice but yields one view, so there are 2 children; that view
		// receives "show" twice, and the log ends with started1 loaded1 again.
		AdBannerLayout layout = focused(new Campaign(1), new Campaign(2), new Campaign(1));
		assertEquals(2, layout.getChildCount());
		layout.pauseAll();
		layout.resumeAll();
		layout.reloadAll();
		layout.resetAll();
		// The non-short-circuit | makes all three calls run, so every view records back, keyDown
		// and keyUp; each must return false.
		assertFalse(layout.handleBackPressed() | layout.onKeyDown(82, null) | layout.onKeyUp(82, null));
		layout.releaseAll();
		layout.destroyAll();
		String all = "pause resume reload reset back keyDown keyUp release destroy ";
		assertEquals("show show " + all, layout.campaignViews.get(1).calls.toString());
		assertEquals("show " + all, layout.campaignViews.get(2).calls.toString());
		// Without a tablet qualifier the view is created with AUTO size; compare the xlarge test
		// below.
		assertEquals(BannerSize.AUTO, layout.campaignViews.get(2).size);
		assertEquals("started1 loaded1 started2 loaded2 started1 loaded1 ", log.toString());
	}

	@Test
	public void currentCampaignDecidesVisibleOrHiddenEvents() {
		AdBannerLayout layout = focused(new Campaign(1), new Campaign(2));
		CampaignView first = layout.campaignViews.get(1), second = layout.campaignViews.get(2);
		// The first served campaign becomes current and every later one superseded.
		assertTrue(first.current && !first.superseded && !second.current && second.superseded);
		// Drops the creation events so the log holds only what the calls below trigger.
		log.setLength(0);
		layout.onViewFailed(first, FailureReason.NO_FILL);
		layout.onViewFailed(second, FailureReason.NO_FILL);
		layout.onViewFinished(first);
		layout.onViewFinished(second);
		// Campaign 3 was never served; its view is not current, so its load is reported as
		// loadedHidden.
		layout.onViewLoaded(new CampaignViewFactory().create(activity, new Campaign(3), BannerSize.AUTO, layout));
		// Focus lost: none current, superseded kept.
		layout.onWindowFocusChanged(false);
		assertTrue(!first.current && second.superseded);
		layout.onViewFinished(first);
		// Trace: events from current view 1 are plain, those from superseded view 2 and unserved
		// view 3 are hidden, and after focus loss view 1's finish is hidden too.
		assertEquals("failed1 failedHidden2 finished1 finishedHidden2 loadedHidden3 finishedHidden1 ", log.toString());
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void tabletGetsSmallTabletSizeAndEmptyQueueIsReported() {
		// Under the xlarge qualifier the created view gets SMALL_TABLET size.
		assertEquals(BannerSize.SMALL_TABLET, focused(new Campaign(1)).campaignViews.get(1).size);
		// With nothing served the layout has no children and the listener's last event is
		// onCampaignsEmpty.
		assertEquals(0, focused().getChildCount());
		assertTrue(log.toString().endsWith("empty "));
	}

	@Test
	public void facebookViewCentresRelativeParamsAndKeepsOthers() {
		FacebookAdView view = new FacebookAdView(activity, "placement", AdSize.BANNER_HEIGHT_50);
		// RelativeLayout params are swapped for LinearLayout params keeping width -1 and height 50
		// and adding CENTER gravity.
		view.setLayoutParams(new RelativeLayout.LayoutParams(-1, 50));
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		assertEquals(Gravity.CENTER + " -1 50", params.gravity + " " + params.width + " " + params.height);
		ViewGroup.LayoutParams other = new ViewGroup.LayoutParams(10, 20);
		view.setLayoutParams(other);
		// Params of any other type are stored as passed, the very same object.
		assertSame(other, view.getLayoutParams());
	}

	@Test
	public void adSdkViewPausesAfterLoadAndOnlyWhenHidden() {
		// A fresh view keeps running while its window is VISIBLE and pauses on GONE; a second
		// fresh view is already paused right after loadNextAd.
		AdSdkBannerView view = new AdSdkBannerView(activity, "p", "s", false, false);
		view.dispatchWindowVisibilityChanged(View.VISIBLE);
		assertFalse(view.isPaused());
		view.dispatchWindowVisibilityChanged(View.GONE);
		assertTrue(view.isPaused());
		view = new AdSdkBannerView(activity, "p", "s", false, false);
		view.loadNextAd();
		assertTrue(view.isPaused());
	}

	void hear(String event, Campaign campaign) {
		log.append(event).append(campaign.getId()).append(' ');
	}

	public void onCampaignStarted(Campaign c) { hear("started", c); }
	public void onCampaignLoaded(Campaign c) { hear("loaded", c); }
	public void onCampaignLoadedHidden(Campaign c) { hear("loadedHidden", c); }
	public void onCampaignClicked(Campaign c) { hear("clicked", c); }
	public void onCampaignFailed(Campaign c) { hear("failed", c); }
	public void onCampaignFailedHidden(Campaign c) { hear("failedHidden", c); }
	public void onCampaignFinished(Campaign c) { hear("finished", c); }
	public void onCampaignFinishedHidden(Campaign c) { hear("finishedHidden", c); }
	public void onCampaignsSwapped() { log.append("swapped "); }
	public void onCampaignsEmpty() { log.append("empty "); }
}
