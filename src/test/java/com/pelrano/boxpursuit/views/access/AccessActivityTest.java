/*
 * Robolectric tests that drive the access screen, and the screens it opens, against a GameServer
 * in the same JVM. Each test starts its own server, stores its URL under server_url before any
 * activity is built, and stops it afterwards. submit and signIn build an AccessActivity and act on
 * it. settle waits out the background thread and the main looper. next checks which activity was
 * started and builds it, and the tests then check session state, the server's recorded calls and
 * the views' errors.
 */
package com.pelrano.boxpursuit.views.access;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.*;
import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.core.app.access.session.*;
import com.core.app.concurrent.TaskExecutor;
import com.core.app.games.client.DefaultGamesHelper;
import com.gameserver.GameServer;
import com.novagecko.boxpursuit.R;
import com.pelrano.boxpursuit.views.OAuthLoginRegisterActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccessActivityTest {

	final android.app.Application app = RuntimeEnvironment.getApplication();
	GameServer server;

	@Before
	public void setUp() throws Exception {
		server = GameServer.start();
		// commit() writes synchronously, so the URL is in place before the test's first activity
		// reads it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", server.url()).commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Lets background tasks, the UI work they post and the tasks that posts run out. */
	public static void settle() throws Exception {
		// Three rounds is a fixed bound: a longer chain of background-to-UI hops is still
		// unfinished when settle returns.
		for (int i = 0; i < 3; i++) {
			// Thread() runs nothing: a barrier for the one background thread.
			FutureTask<Object> barrier = new FutureTask<Object>(new Thread(), null);
			TaskExecutor.getInstance().execute(barrier);
			// get() blocks until the barrier has run on the background thread, and idle() then
			// runs the UI work posted meanwhile.
			barrier.get();
			shadowOf(getMainLooper()).idle();
		}
	}

	SessionManager sessions() {
		return SessionManagerProvider.getInstance(app);
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails unless the expected class was started. setup() builds it from that same intent, so
		// its extras arrive, and takes it through create, start and resume.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	AccessActivity submit(String email) throws Exception {
		AccessActivity activity = Robolectric.buildActivity(AccessActivity.class).setup().get();
		activity.view.emailInput.setText(email);
		activity.view.accessButton.performClick();
		// Waits for what the click queued, such as the /email/check call, and for its result on
		// the UI.
		settle();
		return activity;
	}

	/**
	 * The id must name an EditText in the activity's layout; another view type throws
	 * ClassCastException.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void emailLogsInOrRegisters() throws Exception {
		// The server matches the e-mail ignoring case but the password exactly.
		server.addAccount("known@example.com", "known", "secret");
		EmailLoginActivity login = next(submit("known@example.com"), EmailLoginActivity.class);
		type(login, R.id.email_login_password, "secret");
		login.findViewById(R.id.email_login_submit).performClick();
		settle();
		assertTrue(login.isFinishing());
		assertTrue(sessions().getAuthState().isAuthenticated());

		// Signing out first makes the later session check prove the registration, not this login.
		sessions().logout();
		EmailRegisterActivity register = next(submit("new@example.com"), EmailRegisterActivity.class);
		type(register, R.id.email_register_username, "newbie");
		type(register, R.id.email_register_password, "pw");
		register.findViewById(R.id.email_register_submit).performClick();
		settle();
		assertTrue(register.isFinishing());
		// The username is read through com.core.app.account.session.SessionManager, not the class
		// sessions() returns.
		assertEquals("newbie", com.core.app.account.session.SessionManager.getInstance(app).getProfile().getUsername());
	}

	@Test
	public void emailErrors() throws Exception {
		String invalid = app.getString(R.string.error_invalid_email_format);
		// A malformed address is refused on the device: the empty request list shows nothing
		// reached the server.
		assertEquals(invalid, submit("not-an-email").view.emailInput.getError());
		assertTrue(server.requests().isEmpty());
		// Refused by the server
		assertEquals(invalid, submit("someone@example.invalid").view.emailInput.getError());
		// An address ending in .invalid gets 400 invalid_email, shown with the local format
		// message, and only that one call is recorded.
		assertEquals("[/email/check]", server.requests().toString());
		// With the server stopped the request cannot connect, so the screen must return to idle:
		// not loading, button shown, nothing started.
		server.stop();
		AccessActivity unreachable = submit("someone@example.com");
		assertFalse(unreachable.loading);
		assertEquals(View.VISIBLE, unreachable.view.accessButton.getVisibility());
		assertNull(shadowOf(unreachable).getNextStartedActivity());
	}

	/** Holds the background thread until the screen is up, as a real server's delay would. */
	static class Gate implements Runnable {
		final CountDownLatch latch = new CountDownLatch(1);

		@Override
		public void run() {
			try {
				latch.await();
			} catch (InterruptedException e) {
				// the test ends
			}
		}
	}

	/** Launches the access screen with a token kept from an earlier sign-in. */
	AccessActivity signIn(String token) throws Exception {
		// Each sign-in starts signed out, so isAuthenticated cannot pass on an earlier step's
		// session.
		sessions().logout();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString(DefaultGamesHelper.TOKEN_KEY, token).commit();
		Gate gate = new Gate();
		// The gate holds the background thread while the activity sets up. Work it queues at start
		// waits for countDown, and settle then runs it.
		TaskExecutor.getInstance().execute(gate);
		AccessActivity activity = Robolectric.buildActivity(AccessActivity.class).setup().get();
		gate.latch.countDown();
		settle();
		return activity;
	}

	@Test
	public void facebookToken() throws Exception {
		server.addAccount("fb@example.com", "fb", null);
		// "linked" maps to an address with an account (status linked). "free" maps to one without
		// (status email_known).
		server.linkFacebookEmail("linked", "fb@example.com");
		server.linkFacebookEmail("free", "free@example.com");
		signIn("linked");
		assertTrue(sessions().getAuthState().isAuthenticated());
		signIn("free");
		// For email_known the app must call /facebook/register_email, which creates the account
		// and links the token.
		assertEquals("free@example.com", server.lastBody("/facebook/register_email").getString("email"));
		assertTrue(sessions().getAuthState().isAuthenticated());
		// A token with no known address answers unknown, which must open the Facebook register
		// screen.
		next(signIn("unknown"), FacebookRegisterActivity.class);
		// Refused by the server: an error dialog
		assertNotNull(signIn("").getSupportFragmentManager().findFragmentByTag("OkiJMunYUnimImgxGkv"));
	}

	@Test
	public void googleAccounts() throws Exception {
		AccessActivity activity = Robolectric.buildActivity(AccessActivity.class).setup().get();
		activity.view.gmailButton.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());

		Account first = new Account("one@example.com", "com.google");
		Account second = new Account("two@example.com", "com.google");
		AccountManager accounts = AccountManager.get(app);
		shadowOf(accounts).addAccount(first);
		activity.view.gmailButton.performClick();
		// No token for the one account: the server refuses, and the player stays signed out.
		OAuthLoginRegisterActivity refused = next(activity, OAuthLoginRegisterActivity.class);
		settle();
		assertTrue(refused.isFinishing());
		// No token was stored for this account, so none is sent and /google/login answers 401; the
		// screen still finishes.
		assertFalse(server.lastBody("/google/login").has("token"));
		assertFalse(sessions().getAuthState().isAuthenticated());

		shadowOf(accounts).addAccount(second);
		accounts.setAuthToken(second, "oauth2:email", "google-token");
		activity.view.gmailButton.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		OAuthLoginRegisterActivity oauth = next(activity, OAuthLoginRegisterActivity.class);
		settle();
		assertTrue(oauth.isFinishing());
		// /google/login adds an account for an unknown address, so this first login also registers
		// the player.
		assertEquals("two@example.com", server.lastBody("/google/login").getString("account"));
		assertTrue(sessions().getAuthState().isAuthenticated());
	}

	@Test
	public void emailSuggestions() {
		// Of one address under two types and one name that is no address, exactly one suggestion
		// must remain.
		shadowOf(AccountManager.get(app)).addAccount(new Account("me@example.com", "com.google"));
		shadowOf(AccountManager.get(app)).addAccount(new Account("me@example.com", "com.other"));
		shadowOf(AccountManager.get(app)).addAccount(new Account("nickname", "com.other"));
		AccessActivity activity = Robolectric.buildActivity(AccessActivity.class).setup().get();
		assertEquals(1, activity.view.emailInput.getAdapter().getCount());
		assertEquals("me@example.com", activity.view.emailInput.getAdapter().getItem(0));
	}
}
