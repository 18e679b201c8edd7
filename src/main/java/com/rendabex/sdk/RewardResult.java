package com.rendabex.sdk;

/**
 * What the server granted for a submitted advert.
 */
public class RewardResult {
	public int amount;
}
