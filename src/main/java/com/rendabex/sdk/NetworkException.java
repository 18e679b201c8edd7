package com.rendabex.sdk;

/**
 * A request that got no usable answer from the server.
 */
public class NetworkException extends Exception {
	public NetworkException(String message) {
		super(message);
	}
}
