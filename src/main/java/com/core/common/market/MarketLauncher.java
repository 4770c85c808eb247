package com.core.common.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketLauncher {

	/**
	 * Opens this app's page in the market app, as a new task since the context may be no activity.
	 */
	public static void open(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
