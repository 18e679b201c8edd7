/*
 * Every broadcast delivered here calls startService for MsgPushInfoService, so the push service is
 * started again whenever such a broadcast arrives.
 */
package com.norvavel.rendabex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 推送服务被销毁后重新启动它 */
public class MsgPushInfoReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, MsgPushInfoService.class));
	}
}
