// Stands in for the AdSdk banner: loads nothing, only keeps whether ad refreshing is paused.
package com.adsdk.sdk.banner;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

	private boolean paused;

	public AdView(Context context, String publisherId, String adspaceId, boolean locDidSet, boolean adspaceStrict) {
		super(context);
	}

	public void pause() {
		paused = true;
	}

	// Loading an ad restarts the refresh cycle.
	public void loadNextAd() {
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}
}
