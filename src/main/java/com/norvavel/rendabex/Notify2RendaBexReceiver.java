/*
 * Receives a push-message broadcast aimed at this app and stores its launch parameters in the
 * "rendabex" preferences. It then tries to launch the app and sends a message-count request with
 * the message type and id.
 */
package com.norvavel.rendabex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.rendabex.sdk.AsyncRequest;
import com.rendabex.sdk.MsgParams;
import com.rendabex.sdk.WelcomeRequest;

public class Notify2RendaBexReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
				
		String packageName = intent.getStringExtra("packagename");
		
		//校验是否是本游戏的 broadcast, 没数据, 则返回
		if(packageName == null || (! packageName.equals(context.getPackageName())) || intent.getIntExtra("msgtype", -1) == -1 || packageName.length() <= 0) return;
		
		String msgInfo = intent.getStringExtra("msginfo");
		String load_view_id = intent.getStringExtra("load_view_id");
		
		// 保存拉起游戏时的参数
		context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit().putString("load_view_param", "").commit();
		context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit().putString("load_view_id", load_view_id).commit();
		context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit().putString("msginfo", msgInfo).commit();
		context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit().putInt("openType", 1).commit();
		context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit().putString(WelcomeRequest.fromTag, "#B").commit();

		// 打开应用
		try{
			PackageManager manager = context.getPackageManager();
			// If no launch intent is found, building this intent fails and the catch skips the
			// launch, but the count request below still runs.
			Intent openApp = new Intent(manager.getLaunchIntentForPackage(packageName));
			openApp.addCategory(Intent.CATEGORY_LAUNCHER);
			openApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(openApp);
		}catch(Exception e){ // 出错, 就不会跳到应用中了
			
		}
		
		// 发送 {@link AsyncRequest} 消息统计请求
		int msgid = intent.getIntExtra("msgid", 0);
		int msgtype = intent.getIntExtra("msgtype", 0);
		MsgParams	msgCountParams = new MsgParams(msgtype + "", msgid + "");
		AsyncRequest	msgAsyncRequest = new AsyncRequest(context, msgCountParams);
		msgAsyncRequest.startAsync();
		
	}

}
