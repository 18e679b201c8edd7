/*
 * Entry activity opened from a push message, themed translucent so it shows no screen of its own.
 * With showDialog and a download URL, it reports the message, starts a download to external
 * storage and, for load_view_id "p09", launches the app. With no URL and message type 11 it asks
 * whether to continue a download; with no URL and any other type it just finishes. Without
 * showDialog it launches the app and finishes. Each launch path writes openType and the source tag
 * to the "rendabex" preferences before starting the app.
 */
package com.norvavel.rendabex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.rendabex.sdk.AsyncRequest;
import com.rendabex.sdk.DialogCallbackClickListener;
import com.rendabex.sdk.DismissFinishClickListener;
import com.rendabex.sdk.DownloadCallback;
import com.rendabex.sdk.FileDownloader;
import com.rendabex.sdk.MsgParams;
import com.rendabex.sdk.WelcomeRequest;

/** 通知联运游戏入口2的Activity */
public class EntryTwoActivity extends Activity {
	
	/** 判断是否要弹出对话框 */
	private boolean showDialog;
	private AlertDialog downloadDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate, or it does not take effect.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		showDialog = intent.getBooleanExtra("showDialog", false);
		
		if (showDialog) {
			String url = intent.getStringExtra("download_url");
			int msgId = intent.getIntExtra("msgid", 0);
			int msgType = intent.getIntExtra("msgtype", 0);
			
			if ((url != null) && (!url.equals("")))
			{
				// Type and id are sent as strings; for example, type 3 and id 42 become "3" and
				// "42".
				MsgParams	msgCountParams = new MsgParams(msgType + "", msgId + "");
				AsyncRequest	msgAsyncRequest = new AsyncRequest(this, msgCountParams);
				msgAsyncRequest.startAsync();
				
				try {
					// With a null callback nothing reports progress back here. If start throws,
					// the user sees a toast and the flow still goes on to the p09 check.
					new FileDownloader(this, msgId, url, Environment.getExternalStorageDirectory(), null).start((DownloadCallback) null);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "下载失败", Toast.LENGTH_LONG).show();
				}
				
				// 如果是"p09"的消息转向, 那么直接打开游戏
				String load_view_id = getIntent().getStringExtra("load_view_id");
				if(null	!=	load_view_id	&&	load_view_id.equals("p09")) {
					PackageManager manager = getPackageManager();
					String packageName = getPackageName();
					Intent openApp = new Intent(manager.getLaunchIntentForPackage(packageName));
					openApp.addCategory(Intent.CATEGORY_LAUNCHER);
					openApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					// openType 1 here and 2 in the plain-launch branch let whatever reads these
					// preferences tell the two paths apart.
					this.getSharedPreferences("rendabex", MODE_PRIVATE).edit().putString(WelcomeRequest.fromTag, "B").commit();
					this.getSharedPreferences("rendabex", MODE_PRIVATE).edit().putString("load_view_id", "p09").commit();
					this.getSharedPreferences("rendabex", MODE_PRIVATE).edit().putInt("openType", 1).commit();
					
					this.startActivity(openApp);		
					
				}
				
				finish();
			}else if (msgType == 11) 
			{
				// This branch does not call finish itself, so the activity stays up while the
				// dialog is showing.
				downloadDialog = new AlertDialog.Builder(this).setTitle("下载提示").setMessage("下载未完成, 要继续吗？").create();
				downloadDialog.setButton("放弃下载", new DialogCallbackClickListener(EntryTwoActivity.this,msgId));
				downloadDialog.setButton2("继续下载", new DismissFinishClickListener(EntryTwoActivity.this));
				downloadDialog.show();
			} else {
				finish();
			}
		}else{//不需要下载，直接进入游戏
			
			PackageManager manager = getPackageManager();
			String packageName = getPackageName();
			Intent openApp = new Intent(manager.getLaunchIntentForPackage(packageName));
			openApp.addCategory(Intent.CATEGORY_LAUNCHER);
			openApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			this.getSharedPreferences("rendabex", MODE_PRIVATE).edit().putInt("openType", 2).commit();
			this.getSharedPreferences("rendabex", MODE_PRIVATE).edit().putString(WelcomeRequest.fromTag, "B").commit();
			this.startActivity(openApp);
			finish();
		}
	}
}
