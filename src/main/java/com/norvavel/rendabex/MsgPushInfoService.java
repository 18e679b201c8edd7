/*
 * Background service that polls for push messages. onCreate fills the shared display metrics,
 * builds a time-based tag, loads saved normal-message tags and reads channel settings from an
 * asset properties file. It then calls Apis init on a new thread and starts the poll task only
 * after that. onDestroy cancels the poll and broadcasts to MsgPushInfoReceiver.
 */
package com.norvavel.rendabex;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.rendabex.sdk.DisplayHelper;
import com.rendabex.sdk.MsgPushPollTask;
import com.rendabex.sdk.PhoneUtils;
import com.norvavel.rendabex.apis.Apis;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

/**
 * 消息轮询, 看是否有推送消息
 */
public class MsgPushInfoService extends Service
{
	/**
	 * Android的主消息管理器
	 */
	public NotificationManager	notificationManager;
	
	private String				tag;
	private MsgPushPollTask		pushTask;
	
	public String				uid, pushMode, cpId,	gameId,	channelId, version;
	/**
	 * Filled from the colon-separated "normal" preference; for example, "a:b" gives [a, b]. An
	 * empty preference leaves the list empty.
	 */
	public ArrayList normalTags = new ArrayList();;
	
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		//获取屏幕相关参数
		DisplayHelper.metrics = new DisplayMetrics();
		((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(DisplayHelper.metrics);
		
		//根据当前时间格式化得到tag
		try
		{
			// kk counts hours 1 to 24, so March 5 at 00:07:09 formats as "0305240709".
			SimpleDateFormat sdf = new SimpleDateFormat("MMddkkmmss");
			tag = sdf.format(new Date());
			
			PhoneUtils.init();
			
			//初始化正常消息的tag
			String normalStr = this.getSharedPreferences("msgpushinfo", MODE_PRIVATE).getString("normal", "");
			if(! normalStr.equals("")){
				String[] normalArray = normalStr.split(":");
				for(int i = 0; i < normalArray.length; i ++){
					normalTags.add(normalArray[i]);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		Properties pro=new Properties ();
		try {
			//获取属性文件中的渠道参数配置
			InputStream in = this.getAssets().open("tompkgame.properties");
			pro.load(in);
			in.close();
			// A missing key falls back to its default. If the asset cannot be opened, the
			// IOException skips the notificationManager setup and the poll, and the service keeps
			// running without polling.
			cpId = pro.getProperty("tompkgamecpid", "00");
			gameId = pro.getProperty("tompkgamegameid", "1");    
			channelId = pro.getProperty("tompkgamechannelid", "00");
			version = pro.getProperty("tompkgameversion", "3");
			
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			
			final MsgPushPollTask task = pushTask = new MsgPushPollTask(this);
			new Thread() {// init sends requests: off the main thread; the poll starts after it, so both use one uid
				public void run() {
					Apis.getInstance().init(MsgPushInfoService.this,-1,channelId,gameId,cpId,version,false);
					task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new String()); // 轮询不占串行队列
				}
			}.start();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onDestroy()
	{
		
		PhoneUtils.init();
		if (pushTask != null)
		{
			// cancel(true) interrupts the poll if it is running. Clearing the field makes a second
			// onDestroy skip this step.
			pushTask.cancel(true);
			pushTask = null;
		}
		
		//发送广播给 {@link MsgPushInfoReceiver}
		this.sendBroadcast(new Intent(this, MsgPushInfoReceiver.class));
		
	}
}
