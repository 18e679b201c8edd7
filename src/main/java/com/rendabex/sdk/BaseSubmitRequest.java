package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/**
 * Base of the requests whose answer is read only through isSuccess (and the owed/sms counts).
 * body() builds the usual envelope around the given fields.
 */
public abstract class BaseSubmitRequest extends CountBaseRequest {
	protected String uid = Apis.getInstance().getUserService().getUid();

	protected final String body(String cmd, String fields) {
		return "<xml><a>" + cmd + "</a><cmd>" + cmd + "</cmd><uid>" + uid + "</uid>" + fields + "</xml>";
	}
}
