/*
 * Callback for the end of a challenge flow; ChallengeSentCallback passes it along on success.
 */
package com.rendabex.sdk;

public interface ChallengeListener {
	public void onFinish();
}
