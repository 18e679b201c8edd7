/*
 * Cancels the FileDownloader registered under this request code, if there is one, and then
 * finishes the activity. It runs for whichever dialog button it is attached to.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

import com.norvavel.rendabex.EntryTwoActivity;

public final class DialogCallbackClickListener implements
		DialogInterface.OnClickListener {
	private EntryTwoActivity activity;
	private final int requestCode;

	public DialogCallbackClickListener(EntryTwoActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The task map is keyed by the Integer request code, and a missing entry means there is
		// nothing to cancel.
		FileDownloader fd = (FileDownloader) FileDownloader.tasks.get(new Integer(requestCode));
		if (null != fd) {
			fd.cancel();
		}
		activity.finish();
	}

}
