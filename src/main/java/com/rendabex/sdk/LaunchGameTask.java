package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.norvavel.rendabex.RendaBex;

final class LaunchGameTask extends AsyncTask {
	
	private GameHallServiceImpl manager;
	private final AlertDialog dialog;
	private final Activity activity;
	private final Boolean fromSingleScore;

	LaunchGameTask(final GameHallServiceImpl manager, final AlertDialog dialog,
			final Activity activity, final Boolean fromSingleScoreObj) {
		this.manager = manager;
		this.dialog = dialog;
		this.activity = activity;
		this.fromSingleScore = fromSingleScoreObj;
	}

	@Override
	protected final Object doInBackground(final Object... arg0) {
		try {
			// Waits two seconds off the UI thread before launching. An interrupt only ends the
			// wait early.
			Thread.sleep(2000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		// The game launches only if the dialog is still showing, so dismissing it during the wait
		// cancels the launch.
		if (this.dialog != null && this.dialog.isShowing()) {
			Intent intent = new Intent(this.activity, RendaBex.class);
			// openType 4 is committed before the activity starts.
			this.manager.context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit()
					.putInt("openType", 4).commit();
			intent.putExtra("isFromSingleScore", this.fromSingleScore);
			this.activity.startActivity(intent);
			this.dialog.dismiss();
		}
	}
}
