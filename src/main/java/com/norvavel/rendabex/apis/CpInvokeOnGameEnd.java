/*
 * Callback passed to the game when a round starts; the game calls submitScore with the final
 * score, an activity and a tag.
 */
package com.norvavel.rendabex.apis;

import android.app.Activity;

public interface CpInvokeOnGameEnd {
	public void submitScore(Activity activity, int score, String tag);
}
