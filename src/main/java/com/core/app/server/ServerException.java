/*
 * Carries the HTTP status of a refused call together with the error text, which also serves as the
 * exception message.
 */
package com.core.app.server;

/**
 * The game server answered, but refused the call.
 */
public class ServerException extends Exception {

	private final int status;
	private final String error;

	public ServerException(int status, String error) {
		super(error);
		this.status = status;
		this.error = error;
	}

	public int getStatus() {
		return status;
	}

	public String getError() {
		return error;
	}
}
