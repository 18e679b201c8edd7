/*
 * Dismisses the dialog first and then finishes the activity passed in, whichever button was
 * pressed.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

import com.norvavel.rendabex.EntryTwoActivity;

public final class DismissFinishClickListener implements
		DialogInterface.OnClickListener {
	private EntryTwoActivity activity;

	public DismissFinishClickListener(EntryTwoActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
