package com.rendabex.sdk;

import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

/** 倒计时 */
final class CountdownTask extends AsyncTask {

	private TextView textView;
	private String originalText;
	private int secondCount;

	public CountdownTask(ParentPage parentPage, TextView textView, int secondCount) {
		this.textView = textView;
		if (textView != null) {
			originalText = textView.getText().toString();
		}
		this.secondCount = secondCount;
	}

	@Override
	protected final Object doInBackground(Object... params) {

		// Publishes i after each one-second sleep, so the label counts down from secondCount after the
		// first second. An interrupt skips that tick's update but the loop still advances.
		for (int i = 0; i < secondCount; i++) {
			try {
				Thread.sleep(1000);
				publishProgress(new Integer[] { i });
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		textView.setText(Html.fromHtml("<u>" + originalText + "</u>"));
		textView.setClickable(true);
	}

	@Override
	protected final void onPreExecute() {
		// Stays unclickable until onPostExecute restores the underlined text.
		textView.setClickable(false);
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		Integer progress[] = (Integer[]) values;
		textView.setText(originalText + " (" + (secondCount - progress[0]) + "秒后可再次操作)");
	}
}
