/*
 * Part of the game server stand-in: reads each call's JSON and writes the answer.
 */
package com.gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class GameServerHandler implements HttpHandler {

	final GameServer server;

	GameServerHandler(GameServer server) {
		this.server = server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
		int status = 200;
		String text;
		try {
			String request = body.toString("UTF-8").trim();
			String[] error = new String[1];
			Object answer = server.answer(exchange.getRequestURI().getPath(),
					request.isEmpty() ? new JSONObject() : new JSONObject(request), error);
			if (answer instanceof Integer) {
				status = (Integer) answer;
				text = new JSONObject().put("error", error[0]).toString();
			} else {
				text = answer.toString();
			}
		} catch (JSONException e) {
			status = 400;
			text = "{\"error\":\"bad_request\"}";
		}
		byte[] bytes = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
