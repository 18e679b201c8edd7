/*
 * Passes each message unchanged to LogUtil.log.
 */
package com.rendabex.sdk;

public final class DebugLog {
	public static void log(String msg) {
		LogUtil.log(msg);
	}
}
