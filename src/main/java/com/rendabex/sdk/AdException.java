/*
 * Checked error that carries a message, and toString returns that message as it was given.
 */
package com.rendabex.sdk;

public final class AdException extends Throwable {
	private String message;

	public AdException(String message) {
		this.message = message;
	}

	@Override
	public final String toString() {
		return this.message;
	}
}
