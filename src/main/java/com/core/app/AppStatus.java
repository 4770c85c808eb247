/*
 * Keeps two switches for this installation. The first is the minimum app version, fetched by
 * posting to the game server's /version and stored in default preferences. The second is a licence
 * flag held only in this process. refresh blocks on the network, so it belongs off the main
 * thread. isUpdateRequired compares the installed version code with the last stored minimum.
 */
package com.core.app;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.preference.PreferenceManager;

import com.core.app.server.GameServerClient;
import com.core.app.server.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * What the game server and the licence server last said about this installation.
 */
public class AppStatus {

	// Kept in memory only, so each process is unlicensed until the licence server answers "licensed".
	private static volatile boolean unlicensed = true;

	public static void refresh(Context context) {
		try {
			final int minimum = GameServerClient.getInstance(context).post("/version", new JSONObject())
					.getInt("minimumVersion");
			PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("minimum_version", minimum).commit();
		} catch (IOException | ServerException | JSONException e) {
			// The last known minimum stays in force.
		}
	}

	public static boolean isUpdateRequired(Context context) {
		// With no minimum stored, the default 0 keeps this false for any non-negative version
		// code. For example, version 12 against a stored minimum of 14 requires an update, while
		// 14 against 14 does not.
		return getVersionCode(context) < PreferenceManager.getDefaultSharedPreferences(context).getInt("minimum_version", 0);
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			// The app's own package is always installed.
			throw new IllegalStateException(e);
		}
	}

	public static boolean isUnlicensed() {
		return unlicensed;
	}

	public static void setUnlicensed(boolean value) {
		unlicensed = value;
	}
}
