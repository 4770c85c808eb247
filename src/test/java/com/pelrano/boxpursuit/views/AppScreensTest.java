/*
 * Drives the game's screens against a local game server: start-up routing by the hub, the
 * unlicensed and update-required screens, the lobby, settings, help, the web pages and avatar
 * frames. setUp starts the server, points the server_url preference at it, marks the app licensed
 * and logs a session in; tearDown puts the unlicensed flag back. checkLicence runs a licence
 * check, then waits for the single background executor and the main looper. route builds a hub
 * from a saved intent and returns the class of the screen it starts, so routing can be re-checked
 * after each state change.
 */
package com.pelrano.boxpursuit.views;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.core.app.AppStatus;
import com.core.app.account.session.*;
import com.core.app.concurrent.TaskExecutor;
import com.core.app.license.LicenseChecker;
import com.core.app.model.user.UserProfile;
import com.gameserver.GameServer;
import com.novagecko.boxpursuit.R;
import com.pelrano.boxpursuit.services.PeriodicDispatcher;
import com.pelrano.boxpursuit.views.access.AccessActivity;
import com.pelrano.boxpursuit.views.matches.LobbyActivity;

import java.time.Duration;
import java.util.concurrent.FutureTask;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

	private final android.app.Application app = RuntimeEnvironment.getApplication();
	private GameServer server;

	@Before
	public void setUp() throws Exception {
		server = GameServer.start();
		setServer(server.url());
		// Stands for the licence server's "licensed": the screens behind the check.
		AppStatus.setUnlicensed(false);
		// A logged-in session is what makes the hub route to the lobby in the first check.
		SessionManager.getInstance(app).setSession(new Session("token", "1"));
	}

	@After
	public void tearDown() {
		server.stop();
		// As a new process starts, for the tests that follow in this JVM.
		AppStatus.setUnlicensed(true);
	}

	private void setServer(String url) {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", url).commit();
	}

	private void checkLicence() throws Exception {
		LicenseChecker.getInstance(app).check();
		// Thread() runs nothing: a barrier for the one background thread.
		FutureTask<Object> barrier = new FutureTask<Object>(new Thread(), null);
		TaskExecutor.getInstance().getExecutor().execute(barrier);
		barrier.get();
		shadowOf(getMainLooper()).idle();
	}

	private String next() {
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Each call builds a new hub from the same intent, so the result reflects the current session,
	 * licence and version state.
	 */
	private String route(Intent hub) {
		Robolectric.buildActivity(MainHubActivity.class, hub).setup();
		return next();
	}

	@Test
	public void startRoutesByPriority() throws Exception {
		// Before any screen is built, the application has already started the periodic dispatcher.
		assertEquals(PeriodicDispatcher.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// 1.5 s of main-looper time lets the splash screen's delay pass so it finishes.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(splash.isFinishing());
		// Closes behind the hub, so a back press from the first screen leaves the game.
		assertTrue(Robolectric.buildActivity(MainStartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().isFinishing());
		Intent hub = shadowOf(app).getNextStartedActivity();
		// Routing order: with a session the hub opens the lobby; the checks below show a missing
		// session, a refused licence and a too-old version each outranking the one before.
		assertEquals(LobbyActivity.class.getName(), route(hub));
		SessionManager.getInstance(app).setSession(null);
		assertEquals(AccessActivity.class.getName(), route(hub));
		// The test server refuses the licence, so the hub now routes to the unlicensed screen
		// despite the flag set in setUp.
		checkLicence();
		assertEquals(UnlicensedActivity.class.getName(), route(hub));
		server.setMinimumVersion(2);
		// The refresh reads minimum version 2 from the server, which sends the hub to the update
		// screen.
		AppStatus.refresh(app);
		// Unreachable: the kept minimum stays.
		setServer("http://127.0.0.1:1");
		AppStatus.refresh(app);
		assertEquals(UpdateRequiredActivity.class.getName(), route(hub));
	}

	private void checkMarketAndBack(Activity activity) {
		activity.findViewById(R.id.button_google_play).performClick();
		// The Play button opens a market link for the app's own package.
		assertEquals("market://details?id=com.novagecko.boxpursuit", shadowOf(app).getNextStartedActivity().getDataString());
		// The clock starts near 0: get past the first two seconds.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// Two presses in a row give one toast: the first warns with back_for_exit, the second adds
		// none.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.back_for_exit), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unlicensedAndUpdateScreens() throws Exception {
		checkLicence();
		Activity activity = Robolectric.buildActivity(UnlicensedActivity.class).setup().get();
		// Retry is refused again: the screen stays.
		activity.findViewById(R.id.button_retry).performClick();
		checkLicence();
		// Nothing started: the refused retry leaves the player on this screen.
		assertNull(shadowOf(app).getNextStartedActivity());
		checkMarketAndBack(activity);
		// An error answer, then none: a toast each, the refusal stays.
		setServer(server.url() + "/none");
		checkLicence();
		setServer("http://127.0.0.1:1");
		checkLicence();
		// 3 = the back_for_exit toast from checkMarketAndBack plus one validation_failed toast per
		// failed check.
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.validation_failed), ShadowToast.getTextOfLatestToast());
		assertTrue(AppStatus.isUnlicensed());
		// Reset so the update screen's check counts only its own toast.
		ShadowToast.reset();
		checkMarketAndBack(Robolectric.buildActivity(UpdateRequiredActivity.class).setup().get());
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(Activity activity, int id, Class<?> opened) {
		activity.findViewById(id).performClick();
		assertEquals(opened.getName(), next());
	}

	@Test
	public void lobbyShowsPlayerAndWaysOut() {
		// The profile is set before the lobby is created so its labels show it; the avatar gets
		// user id 1 from it.
		SessionManager.getInstance(app).setProfile(new UserProfile("1", "alice", null));
		ActivityController<LobbyActivity> controller = Robolectric.buildActivity(LobbyActivity.class).setup();
		Activity lobby = controller.get();
		assertEquals("alice", text(lobby, R.id.lobby_label_username));
		assertEquals(1, ((UserAvatarView) lobby.findViewById(R.id.lobby_avatar)).getUserId());
		click(lobby, R.id.lobby_button_store, StoreActivity.class);
		click(lobby, R.id.lobby_button_settings, SettingsActivity.class);
		click(lobby, R.id.lobby_button_help, HelpActivity.class);
		SessionManager.getInstance(app).setSession(null);
		// Dropping the session and cycling pause/resume makes the lobby send the player back to
		// the hub.
		controller.pause().resume();
		assertEquals(MainHubActivity.class.getName(), next());
	}

	@Test
	public void settingsAndHelp() {
		Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertEquals(app.getString(R.string.help_text), text(help, R.id.help_label_text));
		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		click(settings, R.id.settings_button_tos, TOSActivity.class);
		click(settings, R.id.settings_button_privacy, PrivacyActivity.class);
		// Logout opens the hub, finishes settings and ends the session.
		click(settings, R.id.settings_button_logout, MainHubActivity.class);
		assertTrue(settings.isFinishing());
		assertFalse(SessionManager.getInstance(app).getSession().isLoggedIn());
	}

	private void checkPage(Class<? extends Activity> type, int title, int url) {
		Activity page = Robolectric.buildActivity(type).setup().get();
		assertEquals(page.getString(title), text(page, R.id.label_title));
		WebView web = page.findViewById(R.id.webview);
		View reload = page.findViewById(R.id.button_reload);
		// A load error reported for the page's URL makes the reload button visible.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", page.getString(url));
		assertEquals(View.VISIBLE, reload.getVisibility());
		// Another URL is loaded first, so the last loaded URL checked below can only come from the
		// reload.
		web.loadUrl("about:blank");
		reload.performClick();
		assertEquals(View.GONE, reload.getVisibility());
		assertEquals(page.getString(url), shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void pagesReloadAfterError() {
		checkPage(TOSActivity.class, R.string.tos, R.string.tos_url);
		checkPage(PrivacyActivity.class, R.string.privacy, R.string.privacy_url);
	}

	private void checkFrame(UserAvatarView avatar, int drawable) {
		ImageView frame = avatar.findViewById(R.id.user_avatar_image_frame);
		assertEquals(drawable, shadowOf(frame.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void avatarFrames() {
		// userId 2 with press state enabled selects the player-2 frame with press feedback.
		UserAvatarView avatar = new UserAvatarView(app, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.userId, "2").addAttribute(R.attr.pressStatusEnabled, "true").build());
		checkFrame(avatar, R.drawable.avatar_frame_player2_w_press);
		avatar.setUserId(1);
		checkFrame(avatar, R.drawable.avatar_frame_player1_w_press);
		// Disabling press state switches to the plain frame for the same player.
		avatar.setPressStatusEnabled(false);
		checkFrame(avatar, R.drawable.avatar_frame_player1);
	}
}
