/*
 * Follows the app's launcher intent through the screens it starts, using Start.walk with a limit
 * of 10. The test checks that the walk begins at the splash screen and, with no licensed answer
 * yet, ends on the unlicensed screen.
 */
package com.pelrano.boxpursuit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.pelrano.boxpursuit.views.SplashActivity;
import com.pelrano.boxpursuit.views.UnlicensedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherLeadsToUnlicensedScreenBeforeALicensedAnswer() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<Activity> screens = Start.walk(launcher, 10);
		assertEquals(SplashActivity.class, screens.get(0).getClass());
		// The last screen reached is checked, not a fixed index, so screens between splash and the
		// end do not matter.
		assertEquals(UnlicensedActivity.class, screens.get(screens.size() - 1).getClass());
	}
}
