// Stands in for the Facebook Audience Network banner: an empty layout that loads no ads.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

	public AdView(Context context, String placementId, AdSize size) {
		super(context);
	}
}
