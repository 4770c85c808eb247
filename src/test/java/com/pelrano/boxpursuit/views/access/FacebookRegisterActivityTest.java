/*
 * Robolectric tests of the Facebook register screen against a GameServer started per test, with
 * the URL stored before the activity is built. submit types a username and clicks. It expects a
 * request for a result with the Facebook login action, answers it with an OK result carrying the
 * token, and then waits out background work. The tests cover a registration that signs in, a
 * username refused on the device or by the server, and an unreachable server.
 */
package com.pelrano.boxpursuit.views.access;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.core.app.access.session.SessionManagerProvider;
import com.gameserver.GameServer;
import com.novagecko.boxpursuit.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookRegisterActivityTest {

	final android.app.Application app = RuntimeEnvironment.getApplication();
	GameServer server;
	FacebookRegisterActivity activity;

	@Before
	public void setUp() throws Exception {
		server = GameServer.start();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", server.url()).commit();
		activity = Robolectric.buildActivity(FacebookRegisterActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Submits the username; the sign-in app answers with the token. */
	void submit(String username, String token) throws Exception {
		activity.view.usernameInput.setText(username);
		activity.view.submitButton.performClick();
		IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.facebook.katana.LOGIN", signIn.intent.getAction());
		// Robolectric matches this request intent to recover its request code, so the intent just
		// started is passed back.
		shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("access_token", token));
		AccessActivityTest.settle();
	}

	@Test
	public void registers() throws Exception {
		// The token has no linked address, so /facebook/register creates the account with username
		// newbie and no e-mail.
		submit("newbie", "token");
		assertTrue(activity.isFinishing());
		assertEquals("token", server.lastBody("/facebook/register").getString("token"));
		assertTrue(SessionManagerProvider.getInstance(app).getAuthState().isAuthenticated());
	}

	@Test
	public void errors() throws Exception {
		// The "!" breaks the username format, so no sign-in may start.
		activity.view.usernameInput.setText("no!");
		activity.view.submitButton.performClick();
		assertEquals(app.getString(R.string.error_invalid_username_format), activity.view.usernameInput.getError());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		server.addAccount("taken@example.com", "taken", "pw");
		submit("taken", "token");
		// The server compares usernames ignoring case and answers 409; its raw code becomes the
		// error text.
		assertEquals("username_taken", activity.view.usernameInput.getError().toString());
		server.stop();
		// The unreachable server must give a toast and leave the screen open.
		submit("other", "token");
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
