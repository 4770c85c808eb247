/*
 * Keeps the push registration id in default shared preferences and reports it to /push/register
 * together with the device id and session token. refreshRegistration sends a kept id at once or
 * asks the push service for one. That answer arrives at onRegistered through BasePushReceiver,
 * which stores the id and queues a PushRegistrationTask on TaskExecutor to send it. onMessage
 * turns each delivered message into a notification. One instance exists per application context.
 */
package com.core.app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.core.app.account.session.SessionManager;
import com.core.app.concurrent.TaskExecutor;
import com.core.app.server.GameServerClient;
import com.core.app.server.ServerException;
import com.core.messaging.push.PushHandler;
import com.novagecko.boxpursuit.R;
import com.sdk.common.device.DeviceIdentifier;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Keeps the push registration id, tells the game server about it and shows incoming messages.
 */
public class PushManager implements PushHandler {

	private static PushManager instance;

	private final Context context;
	/**
	 * Holds push_registration_id; nothing in this class removes it, so later refreshes keep
	 * reusing a stored id.
	 */
	private final SharedPreferences preferences;

	public static synchronized PushManager getInstance(Context context) {
		// Rebuilt for a new application, as a host that starts one per run hands it in.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new PushManager(context.getApplicationContext());
		}
		return instance;
	}

	private PushManager(Context context) {
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Runs on the caller's (background) thread. Without an id, the push service's answer arrives
	 * later as a REGISTRATION broadcast.
	 */
	public void refreshRegistration() {
		final String id = preferences.getString("push_registration_id", null);
		if (id != null) {
			send(id);
			return;
		}
		// setPackage restricts the request to that one package's service.
		final Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gsf");
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		intent.putExtra("sender", context.getString(R.string.push_sender));
		// Returns without waiting; on this path nothing reaches the game server until onRegistered
		// runs.
		context.startService(intent);
	}

	void send(String id) {
		try {
			// Blocks the calling thread. The session token is read at send time, so a later retry
			// carries whatever session SessionManager holds at that moment.
			GameServerClient.getInstance(context).post("/push/register", new JSONObject()
					.put("registrationId", id)
					.put("deviceId", DeviceIdentifier.get(context))
					.put("token", SessionManager.getInstance(context).getSession().getToken()));
		} catch (IOException | ServerException | JSONException e) {
			// The id stays kept, so the next periodic run sends it again.
		}
	}

	@Override
	public void onRegistered(String registrationId) {
		// commit writes synchronously before the send is queued, so the id stays kept even if that
		// send fails.
		preferences.edit().putString("push_registration_id", registrationId).commit();
		// Handed to the pool because onRegistered is called from a broadcast receiver's onReceive,
		// which runs on the main thread.
		TaskExecutor.getInstance().execute(new PushRegistrationTask(this, registrationId));
	}

	@Override
	public void onMessage(Bundle extras) {
		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		final Notification.Builder builder;
		// NotificationChannel and the builder that takes a channel id exist only from API 26;
		// earlier versions use the plain builder.
		if (Build.VERSION.SDK_INT >= 26) {
			// Creating a channel that already exists with the same values does nothing, so doing
			// it for every message still leaves one channel.
			manager.createNotificationChannel(new NotificationChannel("push",
					context.getString(R.string.push_channel), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "push");
		} else {
			builder = new Notification.Builder(context);
		}
		// The fixed id 1 makes a new message replace the one still shown; a missing title or
		// message extra leaves that text empty.
		manager.notify(1, builder.setSmallIcon(R.drawable.icon_coins)
				.setContentTitle(extras.getString("title"))
				.setContentText(extras.getString("message"))
				.build());
	}
}
