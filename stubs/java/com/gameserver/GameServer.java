/*
 * Stand-in for the game server (a host that can't be had here): the same JSON-over-HTTP calls,
 * served by the JDK's HTTP server on 127.0.0.1 at a free port, with accounts kept in memory.
 * As a licence server it always refuses. Only a caller's own linkFacebookEmail tells it which
 * e-mail a Facebook token carries.
 */
package com.gameserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GameServer {

	static final class Account {
		final String userId;
		final String email;
		final String username;
		final String password;

		Account(String userId, String email, String username, String password) {
			this.userId = userId;
			this.email = email;
			this.username = username;
			this.password = password;
		}
	}

	private final HttpServer server;
	final List<Account> accounts = new ArrayList<Account>();
	final Map<String, Account> sessions = new HashMap<String, Account>();
	final Map<String, String> facebookEmails = new HashMap<String, String>();
	final Map<String, Account> facebookAccounts = new HashMap<String, Account>();
	final List<String> requests = new ArrayList<String>();
	final Map<String, JSONObject> lastBodies = new HashMap<String, JSONObject>();
	int minimumVersion = 1;

	private GameServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new GameServerHandler(this));
		server.start();
	}

	public static GameServer start() throws IOException {
		return new GameServer();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void addAccount(String email, String username, String password) {
		accounts.add(new Account(String.valueOf(accounts.size() + 1), email, username, password));
	}

	public synchronized void linkFacebookEmail(String token, String email) {
		facebookEmails.put(token, email);
	}

	public synchronized void setMinimumVersion(int version) {
		minimumVersion = version;
	}

	public synchronized List<String> requests() {
		return new ArrayList<String>(requests);
	}

	public synchronized JSONObject lastBody(String path) {
		return lastBodies.get(path);
	}

	Account byEmail(String email) {
		for (Account a : accounts) {
			if (a.email != null && a.email.equalsIgnoreCase(email)) return a;
		}
		return null;
	}

	Account byUsername(String username) {
		for (Account a : accounts) {
			if (a.username != null && a.username.equalsIgnoreCase(username)) return a;
		}
		return null;
	}

	/**
	 * Answers one call: a JSON object, or an Integer status with the error code in error[0].
	 */
	synchronized Object answer(String path, JSONObject in, String[] error) throws JSONException {
		requests.add(path);
		lastBodies.put(path, in);
		String email = in.optString("email", null);
		String token = in.optString("token", null);
		String username = in.optString("username", null);
		Account account;
		switch (path) {
			case "/email/check":
				if (email == null || email.endsWith(".invalid")) return fail(error, 400, "invalid_email");
				return new JSONObject().put("exists", byEmail(email) != null);
			case "/email/login":
				account = byEmail(email);
				if (account == null) return fail(error, 404, "unknown_account");
				if (account.password == null || !account.password.equals(in.optString("password"))) {
					return fail(error, 401, "wrong_password");
				}
				return session(account);
			case "/email/register":
				if (byEmail(email) != null) return fail(error, 409, "email_taken");
				return register(error, email, username, in.optString("password", null));
			case "/facebook/check":
				if (token == null || token.isEmpty()) return fail(error, 400, "invalid_token");
				email = facebookEmails.get(token);
				if (facebookAccounts.containsKey(token) || (email != null && byEmail(email) != null)) {
					account = facebookAccounts.containsKey(token) ? facebookAccounts.get(token) : byEmail(email);
					return new JSONObject().put("status", "linked").put("email", account.email);
				}
				if (email != null) return new JSONObject().put("status", "email_known").put("email", email);
				return new JSONObject().put("status", "unknown");
			case "/facebook/login":
				account = facebookAccounts.get(token);
				if (account == null && email != null && email.equalsIgnoreCase(facebookEmails.get(token))) {
					account = byEmail(email);
				}
				if (account == null) return fail(error, 401, "not_linked");
				facebookAccounts.put(token, account);
				return session(account);
			case "/facebook/register":
				return linkFacebook(error, token, register(error, facebookEmails.get(token), username, null));
			case "/facebook/register_email":
				if (byEmail(email) != null) return fail(error, 409, "email_taken");
				return linkFacebook(error, token, register(error, email, null, null));
			case "/google/login":
				if (token == null || token.isEmpty()) return fail(error, 401, "invalid_token");
				account = byEmail(in.optString("account"));
				if (account == null) {
					addAccount(in.optString("account"), null, null);
					account = accounts.get(accounts.size() - 1);
				}
				return session(account);
			case "/profile":
				account = sessions.get(token);
				if (account == null) return fail(error, 401, "invalid_session");
				return profile(account);
			case "/version":
				return new JSONObject().put("minimumVersion", minimumVersion);
			case "/license":
				return fail(error, 403, "not_licensed");
			case "/stats":
				return new JSONObject().put("accepted", in.optJSONArray("events").length());
			case "/purchases":
				return new JSONObject().put("accepted", in.optJSONArray("purchases").length());
			case "/push/register":
				return new JSONObject();
			default:
				return fail(error, 404, "unknown_call");
		}
	}

	private Object register(String[] error, String email, String username, String password) throws JSONException {
		if (username != null && !username.matches("[A-Za-z0-9_]{3,16}")) return fail(error, 400, "invalid_username");
		if (username != null && byUsername(username) != null) return fail(error, 409, "username_taken");
		addAccount(email, username, password);
		return session(accounts.get(accounts.size() - 1));
	}

	private Object linkFacebook(String[] error, String token, Object registered) {
		if (registered instanceof JSONObject) {
			facebookAccounts.put(token, sessions.get(((JSONObject) registered).optString("token")));
		}
		return registered;
	}

	private JSONObject session(Account account) throws JSONException {
		String token = UUID.randomUUID().toString();
		sessions.put(token, account);
		return profile(account).put("token", token);
	}

	private static JSONObject profile(Account account) throws JSONException {
		return new JSONObject().put("userId", account.userId).put("username", account.username)
				.put("email", account.email);
	}

	private static Integer fail(String[] error, int status, String code) {
		error[0] = code;
		return status;
	}
}
