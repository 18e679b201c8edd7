/*
 * Sends getsessionv05. After the inherited parsing, it copies the answer's fields into public
 * strings and an optional account.
 */
package com.rendabex.sdk;

import java.util.HashMap;

/**
 * The hall session: balance, jackpot, the player's account and the challenge/recharge switches.
 */
public class SessionRequest extends BaseSubmitRequest {
	public String balanceInfo;
	public String balance;
	public String jackpotInfo;
	public String jackpotUnit;
	public FriendInfo account;
	public String sessionToken;
	public String challengeCode;
	public String challengeSwitch;
	public String rechargeSwitch;
	public String channelId;

	@Override
	protected void parseResponse() {
		super.parseResponse();
		// balanceinfo and jackpotinfo are cast directly and stay null when missing, unlike the
		// fields below that fall back to defaults.
		balanceInfo = (String) params.get("balanceinfo");
		balance = ParseUtil.parseString(params.get("balance"), "0");
		jackpotInfo = (String) params.get("jackpotinfo");
		jackpotUnit = ParseUtil.parseString(params.get("jackpotunit"), "");
		// account is only set when the answer holds a map; otherwise it keeps its earlier value,
		// which is null on a new request.
		if (params.get("account") instanceof HashMap)
			account = UserInfoRequest.toFriend((HashMap) params.get("account"));
		sessionToken = ParseUtil.parseString(params.get("token"), "");
		challengeCode = ParseUtil.parseString(params.get("chcode"), "");
		// Both switches default to "0" when the answer leaves them out.
		challengeSwitch = ParseUtil.parseString(params.get("chswitch"), "0");
		rechargeSwitch = ParseUtil.parseString(params.get("rechswitch"), "0");
		channelId = ParseUtil.parseString(params.get("channelid"), "");
	}

	@Override
	public String toString() {
		return body("getsessionv05", "");
	}
}
