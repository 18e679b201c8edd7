/*
 * Builds a SubmitSingleScoreRequest from the score as a string and the tag. It sends the request
 * synchronously to the game server's op.jsp endpoint and returns the request itself as the result.
 */
package com.rendabex.sdk;

import android.app.Activity;

/** Uploads a single game's score; used for the first upload and for the resubmit. */
final class ScoreUploadTask implements Task {
	private final GameHallServiceImpl manager;
	private final int score;
	private final String tag;
	private final Activity activity;

	ScoreUploadTask(GameHallServiceImpl manager, int score, String tag, Activity activity) {
		this.manager = manager;
		this.score = score;
		this.tag = tag;
		this.activity = activity;
	}

	@Override
	public final Object call() {
		SubmitSingleScoreRequest req = new SubmitSingleScoreRequest(score + "", tag);
		try {
			HttpConnector.getInstance().sendRequest(manager.context, "http://games.example/cogame/v04/op.jsp", req);
		} catch (NetworkException e) {
			// A network failure is only printed; the request is still returned, so the callback
			// decides through isSuccess.
			e.printStackTrace();
		}
		return req;
	}
}
