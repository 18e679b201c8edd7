/*
 * Request for the current user's account, sent as a getaccountv05 envelope with no extra fields.
 */
package com.rendabex.sdk;

public class AccountRequest extends BaseSubmitRequest {
	@Override
	public String toString() {
		return body("getaccountv05", "");
	}
}
