/*
 * A local game server is started and its URL is stored in default preferences as server_url. Then
 * walk follows the launcher intent screen by screen, at most ten. The server is stopped in
 * finally, even when a screen throws.
 */
package com.pelrano.boxpursuit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program under Robolectric, its host here: the game server stand-in, the App, then the
 * launcher activity and each screen it opens in turn, printing every screen with its visible texts.
 * Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		GameServer server = GameServer.start();
		try {
			// Written before the first activity is built, so the URL is in place when the app
			// starts.
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("server_url", server.url()).commit();
			Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			walk(launcher, 10);
		} finally {
			server.stop();
		}
	}

	/**
	 * Opens the screen of the intent, lets its main looper run, then follows each screen it starts.
	 * Returns the screens in the order they were reached.
	 */
	public static List<Activity> walk(Intent intent, int maxScreens) throws Exception {
		List<Activity> screens = new ArrayList<Activity>();
		// Stops when no further activity was started, or after maxScreens, which bounds screens
		// that keep opening one another.
		while (intent != null && screens.size() < maxScreens) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Three seconds of simulated main-looper time let posted and delayed work run before
			// the texts are read.
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			screens.add(activity);
			List<String> texts = new ArrayList<String>();
			collectTexts(activity.getWindow().getDecorView(), texts);
			System.out.println("Screen: " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : "") + " " + texts);
			// Robolectric records started intents; the next one taken becomes the next screen, and
			// null ends the loop.
			intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return screens;
	}

	static void collectTexts(View view, List<String> texts) {
		// A hidden or gone view skips its whole subtree.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			// An empty field shows its hint in brackets instead, so a hint Email is printed as
			// [Email].
			if (text.length() > 0) texts.add(text.toString());
			else if (hint != null) texts.add("[" + hint + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
