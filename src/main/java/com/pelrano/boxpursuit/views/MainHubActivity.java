/*
 * Routes the user to the right first screen and then removes itself. handleIntent picks a target
 * only for intents carrying the marker extra that createIntent adds. onResume then starts that
 * target, or finishes the hub when no target is pending. Checks run in priority order: required
 * update, missing licence, logged-in session, and otherwise the access screen.
 */
package com.pelrano.boxpursuit.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.core.app.AppStatus;
import com.core.app.account.session.SessionManager;
import com.pelrano.boxpursuit.views.access.AccessActivity;
import com.pelrano.boxpursuit.views.matches.LobbyActivity;

public class MainHubActivity extends BaseActivity {
	
	private Class<?> targetActivity;

	public static void launch(Context context) {
		context.startActivity(createIntent(context));
	}

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, MainHubActivity.class);
		intent.putExtra("OmiMCkDxTstXkGXaDGgBc", true);
		// CLEAR_TOP removes activities above an existing hub in its task, so launching the hub
		// resets the back stack under the chosen screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		// Intents without the marker leave targetActivity unchanged, so the next resume may finish
		// the hub.
		if (intent.hasExtra("OmiMCkDxTstXkGXaDGgBc")) {
			chooseTarget();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		launchTarget();
	}

	private void chooseTarget() {
		// An update requirement wins over every other state, even when the user is logged in.
		if (AppStatus.isUpdateRequired(this)) {
			targetActivity = UpdateRequiredActivity.class;
		} else if (AppStatus.isUnlicensed()) {
			targetActivity = UnlicensedActivity.class;
		} else if (SessionManager.getInstance(this).getSession().isLoggedIn()) {
			targetActivity = LobbyActivity.class;
		} else {
			targetActivity = AccessActivity.class;
		}
	}

	private void launchTarget() {
		if (targetActivity != null) {
			startActivity(new Intent(this, targetActivity));
			// Clearing the target means that returning to the hub from the started screen finishes
			// it instead of launching the screen again.
			targetActivity = null;
		} else {
			finish();
		}
	}
}
