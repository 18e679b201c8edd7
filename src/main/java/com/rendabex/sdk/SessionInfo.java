package com.rendabex.sdk;

/**
 * The hall session as getSession() returns it.
 */
public class SessionInfo {
	public String balance;
	public String jackpotUnit;
	public String challengeCode;
	public String challengeSwitch;
	public String rechargeSwitch;
	public String channelId;
}
