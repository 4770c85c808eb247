/*
 * Posts the package name, version code and device id to /license from a TaskExecutor worker, and
 * records in AppStatus whether the installation is unlicensed. check() queues a LicenseCheckTask,
 * which calls runCheck on that worker. The listener set before the check hears exactly one
 * outcome. Only a 2xx answer or a 403 changes AppStatus; every other outcome leaves it as it was.
 */
package com.core.app.license;

import android.content.Context;

import com.core.app.AppStatus;
import com.core.app.concurrent.TaskExecutor;
import com.core.app.server.GameServerClient;
import com.core.app.server.ServerException;
import com.sdk.common.device.DeviceIdentifier;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Asks the licence server whether this installation is licensed and keeps the answer in AppStatus.
 */
public class LicenseChecker {

	private static LicenseChecker instance;

	private final Context context;
	/**
	 * Volatile because setListener runs on the caller's thread while runCheck reads the field on
	 * the worker.
	 */
	private volatile LicenseCheckListener listener;

	public static synchronized LicenseChecker getInstance(Context context) {
		// Rebuilt for a new application, as a host that starts one per run hands it in.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new LicenseChecker(context.getApplicationContext());
		}
		return instance;
	}

	private LicenseChecker(Context context) {
		this.context = context;
	}

	public void setListener(LicenseCheckListener listener) {
		this.listener = listener;
	}

	public void check() {
		TaskExecutor.getInstance().execute(new LicenseCheckTask(this));
	}

	void runCheck() {
		// Read once before the request, so the listener in place when the check began hears its
		// outcome even if setListener runs meanwhile.
		final LicenseCheckListener current = listener;
		try {
			GameServerClient.getInstance(context).post("/license", new JSONObject()
					.put("package", context.getPackageName())
					.put("versionCode", AppStatus.getVersionCode(context))
					.put("deviceId", DeviceIdentifier.get(context)));
			AppStatus.setUnlicensed(false);
		} catch (ServerException e) {
			// 403 is the licence server's refusal; any other status is no answer at all.
			if (e.getStatus() != 403) {
				if (current != null) current.onLicenseError();
				return;
			}
			// A 403 still counts as an answer: it marks the app unlicensed and falls through to
			// onLicenseChecked.
			AppStatus.setUnlicensed(true);
		} catch (JSONException e) {
			if (current != null) current.onLicenseError();
			return;
		} catch (IOException e) {
			// Covers timeouts and unreachable servers, and also an unreadable answer, because
			// GameServerClient turns that into an IOException.
			if (current != null) current.onRetryNeeded();
			return;
		}
		if (current != null) current.onLicenseChecked();
	}
}
