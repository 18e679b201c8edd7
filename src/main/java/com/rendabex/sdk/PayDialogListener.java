package com.rendabex.sdk;

/** The host's answer to the "短信支付" row of Apis.buildDialogView, e.g. calling Apis.payUI. */
public interface PayDialogListener {
	public void onPay();
}
