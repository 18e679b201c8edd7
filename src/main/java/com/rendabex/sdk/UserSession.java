package com.rendabex.sdk;

/**
 * The current user's uid as last published by UserInfoRequest.
 */
final class UserSession {
	static String uid;
}
