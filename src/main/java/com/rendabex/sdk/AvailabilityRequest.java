package com.rendabex.sdk;

public class AvailabilityRequest extends BaseSubmitRequest {
	private final String userId;

	/** Asks the server to send the password of userId again (find password). */
	public AvailabilityRequest(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return body("findpasswordv05", "<user>" + userId + "</user>");
	}
}
