/*
 * Dismisses the dialog the button belongs to and does nothing else; the password recovery result
 * dialog uses it.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener {
	DismissClickListener(RecoverResultHandler resultHandler) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
