/*
 * Wraps one immutable text, set once in the constructor and read back unchanged through
 * getMessage.
 */
package com.core.model.results;

/**
 * What went wrong: the game server's error code, or the connection error's message.
 */
public class RegisterResult {

	private final String message;

	public RegisterResult(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
