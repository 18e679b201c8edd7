/*
 * Limits the keys typed into the recipient field to those in ACCEPTED, while the phone input type
 * asks for a phone keyboard.
 */
package com.rendabex.sdk;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/** Recipient field keys: digits and the ',' between numbers. */
final class RecipientKeyListener extends NumberKeyListener {
	private static final char[] ACCEPTED = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ',' };

	RecipientKeyListener(ShareSmsPage page) {
	}

	@Override
	protected char[] getAcceptedChars() {
		return ACCEPTED;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_PHONE;
	}
}
