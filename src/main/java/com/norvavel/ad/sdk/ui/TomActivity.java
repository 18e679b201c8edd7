/*
 * Activity opened from a download notification. With no network it clears all running downloads
 * and cancels the notification whose id came in the extras, and in every case it then finishes at
 * once.
 */
package com.norvavel.ad.sdk.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.rendabex.sdk.AdLoader;
import com.rendabex.sdk.NetworkUtil;

/**
 * 
 * 用于下载广告文件点击通知栏上的广告
 */
public class TomActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // When a network is present nothing is cancelled, and the activity just closes.
        if(!NetworkUtil.isNetworkAvailable(TomActivity.this)){
	        //取消下载
	        AdLoader.runningDownloads.clear();
	    	Bundle bundle = TomActivity.this.getIntent().getExtras();
	    	int deliverID = bundle.getInt("notification_id");
	    	
	    	//根据deliverID取消Notification显示
	    	NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
	    	nm.cancel(deliverID);
        }
    	finish();
    }
}
