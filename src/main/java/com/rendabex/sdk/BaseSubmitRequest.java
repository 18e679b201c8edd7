package com.rendabex.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the requests whose answer is read only through isSuccess (and the owed/sms counts).
 * body() builds the usual envelope around the given fields.
 */
public abstract class BaseSubmitRequest extends CountBaseRequest {
	protected String uid = storedUid();

	/**
	 * The SDK's prefs ("rendabex", where UserService.init keeps the uid), reached through the
	 * application, so that they can be read before Apis.init (a push tap on a cold start).
	 */
	static SharedPreferences prefs() {
		try {
			Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			return app.getSharedPreferences("rendabex", Context.MODE_PRIVATE);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The uid the SDK stored ("" before it got one). */
	static String storedUid() {
		return prefs().getString("uid", "");
	}

	protected final String body(String cmd, String fields) {
		return "<xml><a>" + cmd + "</a><cmd>" + cmd + "</cmd><uid>" + uid + "</uid>" + fields + "</xml>";
	}
}
