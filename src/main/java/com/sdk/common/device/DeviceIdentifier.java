/*
 * Prefers the system ANDROID_ID. When that is null, it reads or creates a random UUID under the
 * device_id preference, so later calls on the same install return the same value.
 */
package com.sdk.common.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.UUID;

public class DeviceIdentifier {
	/**
	 * The device's ANDROID_ID, else a random id made once and kept in preferences.
	 */
	public static String get(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null) return id;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		id = preferences.getString("device_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit writes synchronously before returning, so the id is stored before it is
			// handed out.
			preferences.edit().putString("device_id", id).commit();
		}
		return id;
	}
}
