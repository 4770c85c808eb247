/*
 * Runs the periodic dispatcher and the push receiver against a local game server. Each test starts
 * a fresh server, points the shared server_url preference at it, empties the tracked-event queue
 * and clears the dispatcher's throttle. run handles one dispatch, then await blocks on the single
 * background executor and idles the main looper, so the server has seen every request before
 * assertions. The periodic test covers what survives an unreachable server, the interval limit and
 * a rejected session; the push test covers a late registration and a shown notification.
 */
package com.pelrano.boxpursuit.services;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.preference.PreferenceManager;

import com.core.app.account.session.*;
import com.core.app.concurrent.TaskExecutor;
import com.core.app.push.PushManager;
import com.core.app.server.GameServerClient;
import com.core.tracking.activity.ActivityTracker;
import com.gameserver.GameServer;

import java.util.*;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private GameServer server;

	@Before
	public void setUp() throws Exception {
		server = GameServer.start();
		setServer(server.url());
		// Events queued by earlier tests would otherwise be sent in /stats and change which event
		// comes first.
		ActivityTracker.drain();
		// The throttle is reached statically, so it is cleared to let this test's first run
		// dispatch.
		PeriodicDispatcher.resetThrottle();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void setServer(String url) {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", url).commit();
	}

	private void await() throws Exception {
		// Thread() runs nothing: a barrier for the one background thread.
		FutureTask<Object> barrier = new FutureTask<Object>(new Thread(), null);
		TaskExecutor.getInstance().getExecutor().execute(barrier);
		barrier.get();
		// Idling afterwards delivers results the background work posted back to the main thread.
		shadowOf(getMainLooper()).idle();
	}

	private void run() throws Exception {
		Robolectric.buildService(PeriodicDispatcher.class).create().get().onHandleIntent(new Intent());
		await();
	}

	@Test
	public void periodicRunAtMostOncePerInterval() throws Exception {
		// Registers on the test server to obtain a real token, so the later /profile request can
		// succeed.
		JSONObject login = GameServerClient.getInstance(app).post("/email/register",
				new JSONObject().put("email", "a@b.c").put("username", "alice").put("password", "pw"));
		SessionManager sessions = SessionManager.getInstance(app);
		sessions.setSession(new Session(login.getString("token"), "1"));
		ActivityTracker.queue("game", "start");
		// Forgets services started so far, so the next started service read below is the one these
		// runs start.
		shadowOf(app).clearStartedServices();
		// Unreachable: event and session kept.
		setServer("http://127.0.0.1:1");
		run();
		setServer(server.url());
		// Cleared so the second run is not held back by the first within the same interval.
		PeriodicDispatcher.resetThrottle();
		run();
		List<String> requests = server.requests();
		assertTrue(requests.containsAll(Arrays.asList("/stats", "/version", "/license", "/profile")));
		// The event queued before the failed run arrives here, showing it was kept rather than
		// dropped.
		assertEquals("start", server.lastBody("/stats").getJSONArray("events").getJSONObject(0).getString("action"));
		assertEquals("alice", sessions.getProfile().getUsername());
		// No push id yet: ask the push service.
		assertEquals("com.google.android.c2dm.intent.REGISTER", shadowOf(app).getNextStartedService().getAction());
		run();
		// A third run inside the interval sends nothing: the request list is unchanged.
		assertEquals(requests, server.requests());
		// A session the server forgot is dropped.
		sessions.setSession(new Session("stale", "1"));
		PeriodicDispatcher.resetThrottle();
		run();
		// The server does not know the token "stale", and the run leaves the session logged out.
		assertFalse(sessions.getSession().isLoggedIn());
	}

	@Test
	public void pushIdAndMessage() throws Exception {
		// The server misses the id; the next refresh sends it.
		setServer("http://127.0.0.1:1");
		new PushReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.REGISTRATION")
				.putExtra("registration_id", "reg-1"));
		await();
		setServer(server.url());
		// The body is read right after this call, so the call completes its request before
		// returning; it sends the id stored while the server was unreachable.
		PushManager.getInstance(app).refreshRegistration();
		assertEquals("reg-1", server.lastBody("/push/register").getString("registrationId"));
		// A RECEIVE intent's title and message extras become the posted notification's title and
		// text.
		new PushReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("title", "Your turn").putExtra("message", "alice moved"));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Your turn", shadowOf(notification).getContentTitle());
		assertEquals("alice moved", shadowOf(notification).getContentText());
	}
}
