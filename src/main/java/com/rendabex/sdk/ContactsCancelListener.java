package com.rendabex.sdk;

import android.content.DialogInterface;

/** Drops the contacts checked in the cancelled dialog. */
final class ContactsCancelListener implements DialogInterface.OnClickListener {
	private final ShareSmsPage page;

	ContactsCancelListener(ShareSmsPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		page.selectedContacts.clear();
	}
}
