package com.rendabex.sdk;

import android.util.Log;

/**
 * The SDK's debug log (tag "rendabex"); DebugLog and Logger are the same log.
 */
public final class LogUtil {
	public static void log(String msg) {
		Log.d("rendabex", String.valueOf(msg));
	}
}
