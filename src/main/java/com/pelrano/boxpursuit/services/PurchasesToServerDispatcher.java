/*
 * Uploads pending purchases through an alarm-driven IntentService and retries each failed upload
 * with exponential backoff. Each call to scheduleNext stores a new, higher request id in shared
 * preferences, and the alarm's intent carries that id and a retry counter. A run whose id is no
 * longer the stored one leaves the schedule to the newer request. All alarms share one
 * PendingIntent slot, since the request code is always 0 and extras do not count toward a
 * PendingIntent's identity. Because of that, checking for or cancelling "the" pending intent
 * covers whichever request is current.
 */
package com.pelrano.boxpursuit.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.core.app.data.purchases.PurchaseRepository;

/**
 * Each scheduled request gets a request id, which gives an identity to the retries that may follow.
 * A retry is only processed if its id matches the most recent request id.
 *
 */
public class PurchasesToServerDispatcher extends IntentService {
	
	/**
	 * Serialises the read-increment-write of the stored request id and the compare-then-cancel
	 * steps within this process.
	 */
	private static Object lock = new Object();
	
	public PurchasesToServerDispatcher() {
		super("");
	}
		
	/**
	 * Schedules only when no PendingIntent for this service exists, so repeated calls while an
	 * upload cycle is in progress add no second cycle.
	 */
	public static void ensureScheduled(Context context) {
		if (!isScheduled(context)) {
			scheduleNext(context);
		}
	}
	
	private static boolean isScheduled(Context context) {
		// FLAG_NO_CREATE returns null instead of creating an intent. The request id and counter
		// passed here do not affect the match.
		PendingIntent pi = createPendingIntent(context, 0, 0, PendingIntent.FLAG_NO_CREATE);
		return pi != null;
	}
	
	private static void cancelIfCurrent(Context context, int requestId) {
		synchronized (lock) {
			// Cancels only when this run belongs to the newest request. Otherwise a newer cycle's
			// alarm would be removed.
			if (requestId == loadLastRequestId(context)) {
				PendingIntent pi = createPendingIntent(context, 0, 0, PendingIntent.FLAG_NO_CREATE);
				if (pi != null) {
					pi.cancel();
				}
			}
		}
	}
	
	private static void scheduleNext(Context context) {
		final int nextRequestId;
		synchronized (lock) {
			// The id starts from 0 when none is stored, so the first request gets id 1.
			nextRequestId = 1 + loadLastRequestId(context);
			saveLastRequestId(context, nextRequestId);
		}
		// The first attempt runs one second after scheduling, with retry counter 0.
		final long delay = 1000;
		
		scheduleAlarm(context, nextRequestId, delay, 0);
	}
		
	private void clearState(Context context, int requestId) {
		synchronized (lock) {
			if (requestId == loadLastRequestId(context)) {
				saveLastRequestId(context, 0);
				PreferenceManager.getDefaultSharedPreferences(context).edit().remove("gb_dispatcher_lri").commit();
				final PendingIntent pi = createPendingIntent(context, 0, 0, PendingIntent.FLAG_NO_CREATE);
				pi.cancel();
			}
		}
	}
	
	private static void scheduleAlarm(Context context, int requestId, long delay, int retryCounter) {
		final long triggerAtTime = SystemClock.elapsedRealtime() + delay;
		// FLAG_CANCEL_CURRENT replaces any existing PendingIntent, so the alarm carries the new id
		// and counter extras.
		final PendingIntent pi = createPendingIntent(context, requestId, retryCounter);
        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm uses ELAPSED_REALTIME_WAKEUP, so the delay counts from boot-relative time and
        // can wake the device.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);
	}
	
    private static void saveLastRequestId(Context context, int requestId) {
    	// commit writes the value synchronously, so a read that follows under the lock sees it.
    	PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("gb_dispatcher_lri", requestId).commit();
    }
    
    private static int loadLastRequestId(Context context) {
    	final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    	return preferences.getInt("gb_dispatcher_lri", 0);
    }
    
	private static PendingIntent createPendingIntent(Context context, int requestId, int retryCounter) {
		// This overload creates or replaces the intent, unlike the FLAG_NO_CREATE lookups.
		return createPendingIntent(context, requestId, retryCounter, PendingIntent.FLAG_CANCEL_CURRENT);
	}

	private static PendingIntent createPendingIntent(Context context, int requestId, int retryCounter, int flag) {
		Intent retryScheduleIntent = new Intent(context, PurchasesToServerDispatcher.class);
		retryScheduleIntent.putExtra("retryCounter", retryCounter);
		retryScheduleIntent.putExtra("requestId", requestId);
		// Request code 0 for every call puts all requests in the same PendingIntent slot.
		return PendingIntent.getService(context, 0, retryScheduleIntent, flag);
	}
	
    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra reads as 0 for both the counter and the request id.
        final int retryCounter = intent.getIntExtra("retryCounter", 0);
        final int currentRequestId = intent.getIntExtra("requestId", 0);
    	performRetry(currentRequestId, retryCounter);
    }
	
    private void performRetry(int currentRequestId, int retryCounter) {
    	// The cycle is cleared unless a retry is scheduled or a newer request owns it. Clearing
    	// also covers a successful upload and an exception thrown by uploadPending.
    	boolean clearCurrent = true;
    	try {
			if (!PurchaseRepository.getInstance(this).getUploader().uploadPending()) {
				if (retryCounter < 10 && currentRequestId == loadLastRequestId(this)) {
					// The delay is 5000 * 2^retryCounter ms. For example, counter 0 gives 5 s, 3
					// gives 40 s and 9 gives 2,560,000 ms. Counters 0 to 9 schedule a retry, so a
					// request gets at most 11 attempts in all.
					final long delay = (long) (5 * 1000 * Math.pow(2, retryCounter));
					scheduleAlarm(this, currentRequestId, delay, retryCounter + 1);
					clearCurrent = false;
				} else if (currentRequestId != loadLastRequestId(this)) {
					// A newer request superseded this one. Its own alarm stays in place and this
					// run stops without cancelling.
					clearCurrent = false;
				}
			}
    	} finally {
    		if (clearCurrent) {
    			// Cancelling the PendingIntent lets a later ensureScheduled start a fresh cycle.
    			cancelIfCurrent(this, currentRequestId);
    		}
    	}
    }

}
