/*
 * Runs a fixed series of periodic upkeep tasks from a background IntentService, at most once per
 * throttle window. The throttle is static, so every intent delivered to the service shares it, and
 * resetThrottle lets other code clear it. The tasks run in order: upload stats, refresh purchases,
 * refresh push registration, refresh app status, check the licence, then sync.
 */
package com.pelrano.boxpursuit.services;

import android.app.IntentService;
import android.content.Intent;

import com.core.app.AppStatus;
import com.core.app.data.purchases.PurchaseRepository;
import com.core.app.license.LicenseChecker;
import com.core.app.push.PushManager;
import com.core.app.stats.upload.StatsUploader;
import com.core.app.sync.SyncManager;
import com.core.base.util.throttle.IntervalThrottle;
import com.core.base.util.throttle.Throttle;

/**
 * A service that executes common periodically scheduled tasks.
 *
 */
public class PeriodicDispatcher extends IntentService {
	
	/**
	 * 5 * 60 * 1000 = 300000 ms, a five-minute window. The field is static, so it lasts as long as
	 * the process and not as long as one service instance.
	 */
	private static final Throttle throttle = new IntervalThrottle(5 * 60 * 1000); 
	
	public static void resetThrottle() {
		throttle.reset();
	}
	
	public PeriodicDispatcher() {
		super("PeriodicDispatcher");
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		// When tryAcquire refuses, the intent is dropped without running any task.
		if (throttle.tryAcquire()) {
			// The tasks run one after another on the IntentService worker thread. If one task
			// throws, the tasks after it are skipped for this intent.
			try {
				StatsUploader.getInstance(this).upload();
				PurchaseRepository.getInstance(this).refresh();
				PushManager.getInstance(this).refreshRegistration();
				AppStatus.refresh(this);
				LicenseChecker.getInstance(this).check();
				SyncManager.getInstance(this).sync();
			} finally { 
				// The release sits in finally, so the throttle is released even when a task
				// throws.
				throttle.release(true);
			}
		}
	}
}
