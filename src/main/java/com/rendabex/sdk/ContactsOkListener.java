/*
 * Builds the new recipient text on top of what the input already holds and writes it back once;
 * each selected contact is a String array whose index 1 is the phone, of which only the digits are
 * kept.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

/** Adds the phones of the checked contacts to the recipient field, comma separated. */
final class ContactsOkListener implements DialogInterface.OnClickListener {
	private final ShareSmsPage page;

	ContactsOkListener(ShareSmsPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StringBuilder sb = new StringBuilder(page.recipientInput.getText());
		for (int i = 0; i < page.selectedContacts.size(); i++) {
			String phone = ((String[]) page.selectedContacts.get(i))[1];
			if (phone != null) {
				// A comma goes only between entries, never at the start of an empty field or after
				// one already there, so "123," plus "45-6" gives "123,456".
				if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ',') {
					sb.append(',');
				}
				sb.append(phone.replaceAll("[^0-9]", ""));
			}
		}
		page.recipientInput.setText(sb);
	}
}
