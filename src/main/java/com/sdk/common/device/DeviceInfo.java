/*
 * Returns the build's manufacturer and model joined by one space.
 */
package com.sdk.common.device;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {
	public static String describe(Context context) {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}
}
