/*
 * Game-side hook called to start a round; it receives the callback that later takes the round's
 * score.
 */
package com.norvavel.rendabex.apis;

public interface RendaBexListener {
	public void onStartGame(CpInvokeOnGameEnd end);
}
