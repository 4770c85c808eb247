/*
 * Facebook banner view that accepts RelativeLayout params from its parent but stores LinearLayout
 * params with the same width and height and centered gravity. Any other params type passes through
 * unchanged.
 */
package com.pelrano.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FacebookAdView extends AdView {
    public FacebookAdView(Context context, String placementId, AdSize size) {
        super(context, placementId, size);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // AdBannerLayout.addViewToLayout builds RelativeLayout params, the type this branch
        // converts.
        if (params instanceof RelativeLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(params.width, params.height);
            layoutParams.gravity = Gravity.CENTER;
            super.setLayoutParams(layoutParams);
        } else {
            super.setLayoutParams(params);
        }
    }
}
