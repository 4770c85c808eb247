// Stands in for the ad library's device helper.
package com.corelib.common.device;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtils {

	// Large and extra-large screens count as tablets.
	public static boolean isTablet(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
