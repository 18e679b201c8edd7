/*
 * Logging helpers that tag each message with the simple class name of the given source object.
 */
package com.rendabex.sdk;

import android.util.Log;

final class AdLog {
	static void error(Object src, String msg) {
		Log.e(src.getClass().getSimpleName(), msg);
	}

	static void debug(Object src, String msg) {
		Log.d(src.getClass().getSimpleName(), msg);
	}
}
