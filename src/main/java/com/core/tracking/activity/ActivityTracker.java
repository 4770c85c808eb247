/*
 * Builds small JSON events of category, action and current time, and appends them to one static
 * list shared by every caller. The activity start and stop hooks queue the activity's simple class
 * name. drain copies and empties the list under the same lock, so each event is handed out once.
 */
package com.core.tracking.activity;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues screen and analytics events until the stats upload takes them.
 */
public class ActivityTracker {

	/**
	 * Static, so events from every activity share one queue; both queue and drain lock on this
	 * list.
	 */
	private static final List<JSONObject> events = new ArrayList<JSONObject>();

	public static void onActivityStart(Activity activity) {
		queue("screen", activity.getClass().getSimpleName());
	}

	public static void onActivityStop(Activity activity) {
		queue("screen_end", activity.getClass().getSimpleName());
	}

	public static void queue(String category, String action) {
		try {
			JSONObject event = new JSONObject().put("category", category).put("action", action)
					.put("time", System.currentTimeMillis());
			synchronized (events) {
				events.add(event);
			}
		} catch (JSONException e) {
			// put only throws for non-finite numbers
		}
	}

	/**
	 * Takes every queued event; the caller queues them again if it cannot send them.
	 */
	public static List<JSONObject> drain() {
		synchronized (events) {
			// Copy and clear happen inside one lock, so an event queued concurrently lands either
			// in this batch or the next, never lost between them.
			List<JSONObject> taken = new ArrayList<JSONObject>(events);
			events.clear();
			return taken;
		}
	}
}
