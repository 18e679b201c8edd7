/*
 * Turns a view click into PayDialogListener.onPay; with a null listener the click does nothing.
 */
package com.rendabex.sdk;

import android.view.View;

public final class PayDialogClickListener implements View.OnClickListener {
	private final PayDialogListener listener;

	public PayDialogClickListener(PayDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		if (listener != null) {
			listener.onPay();
		}
	}
}
