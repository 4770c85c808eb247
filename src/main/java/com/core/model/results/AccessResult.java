/*
 * Wraps a single immutable text. hasInvalidEmail compares it exactly, so a null message or a
 * different case gives false.
 */
package com.core.model.results;

/**
 * What went wrong: the game server's error code, or the connection error's message.
 */
public class AccessResult {

	private final String message;

	public AccessResult(String message) {
		this.message = message;
	}

	public boolean hasInvalidEmail() {
		return "invalid_email".equals(message);
	}

	public String getMessage() {
		return message;
	}
}
