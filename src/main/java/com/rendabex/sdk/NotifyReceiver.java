/*
 * Shows a short toast on the game activity that says whether the SMS was sent, judged by the
 * broadcast's result code.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.norvavel.rendabex.RendaBex;

/** Result of an SMS sent by PhoneUtils.sendSms ("broadcast_msg_action"). */
public final class NotifyReceiver extends BroadcastReceiver {
	private final RendaBex game;

	public NotifyReceiver(RendaBex game) {
		this.game = game;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only RESULT_OK counts as sent; any other result code shows the failure text.
		Toast.makeText(game, getResultCode() == Activity.RESULT_OK ? "短信发送成功" : "短信发送失败",
				Toast.LENGTH_SHORT).show();
	}
}
