/*
 * Builds the getnoticev05 request, which carries no extra fields.
 */
package com.rendabex.sdk;

public class NoticeRequest extends BaseSubmitRequest {
	@Override
	public String toString() {
		return body("getnoticev05", "");
	}
}
