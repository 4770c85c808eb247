/*
 * Keeps the ad SDK banner paused whenever its window stops being visible and right after each
 * loadNextAd call, so a freshly requested ad starts out paused.
 */
package com.pelrano.ads;

import android.content.Context;
import android.view.View;

import com.adsdk.sdk.banner.AdView;

public class AdSdkBannerView extends AdView {

    public AdSdkBannerView(Context context, String publisherId, String adspaceId, boolean locDidSet, boolean adspaceStrict) {
        super(context, publisherId, adspaceId, locDidSet, adspaceStrict);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (visibility != View.VISIBLE) {
            pause();
        }
    }

    @Override
    public void loadNextAd() {
        super.loadNextAd();
        pause();
    }
}
