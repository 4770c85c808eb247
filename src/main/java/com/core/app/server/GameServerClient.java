/*
 * Posts a JSON object to a path under the configured server URL and returns the parsed JSON
 * answer, blocking the calling thread. A 2xx status returns the body. Any other status throws
 * ServerException with the status and the answer's error field. Network failures and unreadable
 * bodies both surface as IOException. One instance exists per application context.
 */
package com.core.app.server;

import android.content.Context;
import android.preference.PreferenceManager;

import com.novagecko.boxpursuit.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls the game server: JSON in, JSON out. Runs on the calling thread.
 */
public class GameServerClient {

	private static GameServerClient instance;

	private final Context context;

	/**
	 * The context check is by identity with the application context, so every activity of one
	 * application shares the same instance.
	 */
	public static synchronized GameServerClient getInstance(Context context) {
		// Rebuilt for a new application, as a host that starts one per run hands it in.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new GameServerClient(context.getApplicationContext());
		}
		return instance;
	}

	private GameServerClient(Context context) {
		this.context = context;
	}

	/**
	 * Read on every call, so a changed setting takes effect at once.
	 */
	private String baseUrl() {
		// A saved server_url takes priority; without one, the bundled resource value is used.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString("server_url", context.getString(R.string.server_url));
	}

	public JSONObject post(String path, JSONObject body) throws IOException, ServerException {
		HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
		try {
			// Ten seconds each to connect and to read, so a dead server fails with a
			// SocketTimeoutException, an IOException, instead of blocking the caller indefinitely.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			// Example: a 204 counts as ok and reads the input stream, while a 404 reads the error
			// stream instead.
			boolean ok = status / 100 == 2;
			JSONObject answer = parse(ok ? connection.getInputStream() : connection.getErrorStream());
			// Without an error field, the message falls back to the status; a 500 with an empty
			// body throws ServerException(500, "500").
			if (!ok) throw new ServerException(status, answer.optString("error", String.valueOf(status)));
			return answer;
		} finally {
			// Runs on every path, including thrown exceptions, so the connection is released
			// either way.
			connection.disconnect();
		}
	}

	private static JSONObject parse(InputStream in) throws IOException {
		// getErrorStream can return null when the server sent no body; that case reads as an empty
		// answer.
		if (in == null) return new JSONObject();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
		in.close();
		String text = bytes.toString("UTF-8").trim();
		try {
			// Blank text reads as an empty object. Text that is not a JSON object becomes an
			// IOException, so callers treat a malformed answer like a network failure.
			return text.isEmpty() ? new JSONObject() : new JSONObject(text);
		} catch (JSONException e) {
			throw new IOException("unreadable answer", e);
		}
	}
}
