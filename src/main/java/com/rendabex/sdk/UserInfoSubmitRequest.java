/*
 * Builds the submituserinfov05 body from the user, password and IMEI, with each value put into its
 * element as given.
 */
package com.rendabex.sdk;

public class UserInfoSubmitRequest extends BaseSubmitRequest {
	private final String user;
	private final String pass;
	private final String imei;

	public UserInfoSubmitRequest(String user, String pass, String imei) {
		this.user = user;
		this.pass = pass;
		this.imei = imei;
	}

	@Override
	public String toString() {
		return body("submituserinfov05", "<user>" + user + "</user><pwd>" + pass + "</pwd><imei>" + imei + "</imei>");
	}
}
