/*
 * Forwards every message to LogUtil, so both classes write one debug log.
 */
package com.rendabex.sdk;

public final class Logger {
	public static void log(String msg) {
		LogUtil.log(msg);
	}
}
