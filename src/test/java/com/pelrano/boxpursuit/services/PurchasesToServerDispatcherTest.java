/*
 * Checks that a recorded purchase schedules the dispatcher service through AlarmManager, and that
 * each failed send reschedules it with a longer delay. A reachable server finally receives the
 * purchase, after which the alarm's pending intent is gone. Each attempt calls onHandleIntent on a
 * freshly created service with the intent saved in the alarm, so no real alarm firing is needed.
 */
package com.pelrano.boxpursuit.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.core.app.data.purchases.PurchaseRepository;
import com.gameserver.GameServer;
import com.sdk.billing.model.Purchase;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class PurchasesToServerDispatcherTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private void setServer(String url) {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", url).commit();
	}

	private void handle(Intent intent) {
		Robolectric.buildService(PurchasesToServerDispatcher.class).create().get().onHandleIntent(intent);
	}

	@Test
	public void recordedPurchaseIsSentWithBackoffUntilTheServerTakesIt() throws Exception {
		// An unreachable server URL makes every send fail, forcing a reschedule each round.
		setServer("http://127.0.0.1:1");
		PurchaseRepository.getInstance(app).getStoreConfig().recordPurchase(new Purchase("o1", "powerup_shield", 5, 0));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		long delay = 1000;
		for (int retry = 0; retry < 3; retry++) {
			ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
			// Expected delays trace as 1000 ms for the first alarm, then 5000 << 0 = 5000 and 5000
			// << 1 = 10000 for the next two.
			assertEquals(SystemClock.elapsedRealtime() + delay, alarm.triggerAtTime);
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			// retryCounter counts failed attempts so far: 0 on the first alarm.
			assertEquals(retry, intent.getIntExtra("retryCounter", -1));
			// A stale request id changes nothing.
			handle(new Intent().putExtra("requestId", 9));
			assertSame(alarm, alarms.peekNextScheduledAlarm());
			// Handling the real alarm intent while the server is unreachable fails and schedules
			// the next alarm with a higher counter.
			handle(intent);
			delay = 5000L << retry;
		}
		GameServer server = GameServer.start();
		setServer(server.url());
		// The fourth alarm, counter 3, is handled with the live server in place.
		handle(shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent());
		server.stop();
		assertEquals("o1", server.lastBody("/purchases").getJSONArray("purchases").getJSONObject(0).getString("orderId"));
		// FLAG_NO_CREATE returns null when no matching PendingIntent exists, so null shows no
		// retry remains scheduled after success.
		assertNull(PendingIntent.getService(app, 0, new Intent(app, PurchasesToServerDispatcher.class), PendingIntent.FLAG_NO_CREATE));
	}
}
