package com.rendabex.sdk;

/**
 * The user an exchange or password request is for, with the allowed exchange range.
 */
public class UserRef {
	public String userId;
	public int minAmount;
	public int maxAmount;
}
