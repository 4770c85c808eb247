/*
 * Puts three ad views into a LinearLayout in a bare Robolectric activity and prints what each
 * does. VisibilityTracker is given two campaigns under the default key before the banner is made.
 * This class is the banner's listener, and it prints every campaign callback with the campaign's
 * id.
 */
package com.pelrano.examples;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.corelib.ads.listener.BannerListener;
import com.corelib.ads.model.Campaign;
import com.corelib.ads.view.VisibilityTracker;
import com.facebook.ads.AdSize;
import com.pelrano.ads.AdBannerLayout;
import com.pelrano.ads.AdSdkBannerView;
import com.pelrano.ads.FacebookAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The ad views in an activity; two campaigns are served.
@RunWith(RobolectricTestRunner.class)
public class AdsExample implements BannerListener {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout column = new LinearLayout(activity);
		activity.setContentView(column);
		// Campaign ids 1 and 2 are the ids that appear in the printed callbacks.
		VisibilityTracker.serve("default", new Campaign(1), new Campaign(2));
		AdBannerLayout banner = new AdBannerLayout(activity, this);
		column.addView(banner);
		// Focus is dispatched by hand to run whatever the banner does on gaining it, and then the
		// banner's child count is printed.
		banner.dispatchWindowFocusChanged(true);
		System.out.println("banner has views: " + banner.getChildCount());
		FacebookAdView facebook = new FacebookAdView(activity, "ad", AdSize.BANNER_HEIGHT_50);
		// RelativeLayout params are set here; the print after addView shows whether the view ends
		// up with LinearLayout params instead.
		facebook.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
		column.addView(facebook);
		System.out.println("facebook LinearLayout params: " + (facebook.getLayoutParams() instanceof LinearLayout.LayoutParams));
		AdSdkBannerView adSdk = new AdSdkBannerView(activity, "pub", "ad", false, false);
		// The two false flags are passed as they stand, and the paused state is printed after one
		// load.
		adSdk.loadNextAd();
		System.out.println("adsdk paused: " + adSdk.isPaused());
	}

	/**
	 * Every callback goes through here, printing the event name and campaign id on one line.
	 */
	void print(String e, Campaign c) { System.out.println(e + " " + c.getId()); }

	public void onCampaignStarted(Campaign c) { print("started", c); }
	public void onCampaignLoaded(Campaign c) { print("loaded", c); }
	public void onCampaignLoadedHidden(Campaign c) { print("loaded hidden", c); }
	public void onCampaignClicked(Campaign c) { print("clicked", c); }
	public void onCampaignFailed(Campaign c) { print("failed", c); }
	public void onCampaignFailedHidden(Campaign c) { print("failed hidden", c); }
	public void onCampaignFinished(Campaign c) { print("finished", c); }
	public void onCampaignFinishedHidden(Campaign c) { print("finished hidden", c); }
	public void onCampaignsSwapped() { System.out.println("swapped"); }
	public void onCampaignsEmpty() { System.out.println("no campaigns"); }
}
