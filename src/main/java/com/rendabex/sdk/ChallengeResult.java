package com.rendabex.sdk;

/**
 * Outcome of issuing a challenge; name is the battle id.
 */
public class ChallengeResult {
	public boolean success;
	public String message;
	public String name;
	public String balance;
	public String reward;
	public String score;
}
