/*
 * Moves events from ActivityTracker.drain() into a pending list and posts all of them, with the
 * device id, to /stats in one request. The list is emptied only after the server accepts a batch.
 * Any failure keeps every event, and newly drained events are added behind them on the next call.
 * One instance exists per application context.
 */
package com.core.app.stats.upload;

import android.content.Context;

import com.core.app.server.GameServerClient;
import com.core.app.server.ServerException;
import com.core.tracking.activity.ActivityTracker;
import com.sdk.common.device.DeviceIdentifier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends the events ActivityTracker queued to the game server.
 */
public class StatsUploader {

	private static StatsUploader instance;

	private final Context context;
	// Events a failed upload took, sent again with the next upload.
	private final List<JSONObject> unsent = new ArrayList<JSONObject>();

	public static synchronized StatsUploader getInstance(Context context) {
		// Rebuilt for a new application, as a host that starts one per run hands it in.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new StatsUploader(context.getApplicationContext());
		}
		return instance;
	}

	private StatsUploader(Context context) {
		this.context = context;
	}

	/**
	 * Synchronized so that two calls cannot post the same pending events, and a clear cannot drop
	 * events another call just added.
	 */
	public synchronized void upload() {
		unsent.addAll(ActivityTracker.drain());
		// With nothing pending, no request is made at all.
		if (unsent.isEmpty()) {
			return;
		}
		try {
			GameServerClient.getInstance(context).post("/stats", new JSONObject()
					.put("deviceId", DeviceIdentifier.get(context))
					.put("events", new JSONArray(unsent)));
			// Reached only after a 2xx answer. For example, three events from a failed upload plus
			// two new ones go out as one batch of five.
			unsent.clear();
		} catch (IOException | ServerException | JSONException e) {
			// Kept in unsent for the next run.
		}
	}
}
