/*
 * Checks two sign-in paths. The OAuth activity created in Facebook mode hands off straight to the
 * Facebook registration screen and finishes itself. A tracked fragment that resumes its games
 * helper twice in a row, with a stored token, logs only one login event.
 */
package com.pelrano.boxpursuit.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import com.core.app.games.client.DefaultGamesHelper;
import com.core.tracking.activity.ActivityTracker;
import com.pelrano.boxpursuit.views.access.AccessActivityTest;
import com.pelrano.boxpursuit.views.access.FacebookRegisterActivity;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Test
	public void facebookModeOpensRegistration() {
		OAuthLoginRegisterActivity activity = Robolectric.buildActivity(OAuthLoginRegisterActivity.class,
				OAuthLoginRegisterActivity.createIntent(RuntimeEnvironment.getApplication(), LoginProvider.FACEBOOK, null)).setup().get();
		assertEquals(FacebookRegisterActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loginEventsAreThrottled() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The helper reads its token under this key; the sign-ins below reuse it.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(DefaultGamesHelper.TOKEN_KEY, "token").commit();
		TrackedFragment fragment = new TrackedFragment();
		activity.getSupportFragmentManager().beginTransaction().add(fragment, "tracked").commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		// The throttle is reached statically, so it is cleared to keep earlier tests from
		// suppressing this test's first login.
		TrackedFragment.throttle.reset();
		// Discards events from setup so only those produced below are counted.
		ActivityTracker.drain();
		// Two sign-ins with the kept token within five minutes
		fragment.resumeHelper();
		fragment.resumeHelper();
		AccessActivityTest.settle();
		int logins = 0;
		for (JSONObject event : ActivityTracker.drain())
			if (event.getString("category").equals("login")) logins++;
		// Two resumes give one login event: the second falls within the throttle window.
		assertEquals(1, logins);
	}
}
