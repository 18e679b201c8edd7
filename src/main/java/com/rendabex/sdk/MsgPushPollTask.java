/*
 * Loops on a background thread until the task is cancelled, polling the push server on each pass.
 * It makes sure a uid is stored in the "rendabex" preferences, builds the pushMode string from the
 * stored version values, and sends the request. It then starts a MsgPushNotifyTask on the thread
 * pool with the filled response and sleeps for the server's interval.
 */
package com.rendabex.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvavel.rendabex.MsgPushInfoService;
import com.norvavel.rendabex.apis.Apis;

public final class MsgPushPollTask extends AsyncTask {
	private MsgPushInfoService service;

	public MsgPushPollTask(MsgPushInfoService service) {
		this.service = service;
	}

	private String pollMsgPush() {
		while (!isCancelled()) { // 服务停止时 cancel(true) 结束轮询
			service.uid = service.getSharedPreferences("rendabex", Context.MODE_PRIVATE)
					.getString("uid", "");
			Log.d("msgpush_test",
					"uid : getSharedPreferences : " + service.uid);
			// A blank uid triggers a UidRequest. On a network failure the error is only logged and
			// the uid stays empty for this pass; a non-blank result is saved for later passes.
			if (service.uid.trim().length() == 0) {
				/* 如果本地没有uid,取得 */
				UidRequest uidReq = new UidRequest(this.service,
						service.cpId, service.gameId, service.channelId,
						service.version);
				try {
					HttpConnector.getInstance().sendRequest(this.service,
							"http://service.example/cogame/v04/op.jsp", uidReq);
				} catch (NetworkException e) {
					e.printStackTrace();
				}
				if (uidReq.uid != null && uidReq.uid.trim().length() > 0) {
					service.uid = uidReq.uid;
					service.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit()
							.putString("uid", service.uid).commit();
				}
			}
			// 拼凑pushMode
			service.pushMode = "1," + Apis.getSDKVersion();
			// 取出每种消息类型对应的版本号
			String prize_vsn = service.getSharedPreferences("msgpushinfo", Context.MODE_PRIVATE)
					.getString("prizeinfovsn", "");
			String activity_vsn = service
					.getSharedPreferences("msgpushinfo", Context.MODE_PRIVATE).getString(
							"activityvsn", "");
			String messageprivate_vsn = service
					.getSharedPreferences("msgpushinfo", Context.MODE_PRIVATE).getString(
							"messageprivatevsn", "");
			String messagepublic_vsn = service
					.getSharedPreferences("msgpushinfo", Context.MODE_PRIVATE).getString(
							"messagepublicvsn", "");
			String other_vsn = service.getSharedPreferences("msgpushinfo", Context.MODE_PRIVATE)
					.getString("othergamevsn", "");
			String pk_vsn = service.getSharedPreferences("msgpushinfo", Context.MODE_PRIVATE)
					.getString("pkvsn", "");

			// 取出可能不定种类消息的版本号
			String strNormals = service.getSharedPreferences("msgpushinfo", Context.MODE_PRIVATE)
					.getString("normal", "");
			service.normalTags.clear();
			if (!strNormals.equals("")) {
				String[] tags = strNormals.split(":");
				for (int i = 0; i < tags.length; i++) {
					service.normalTags.add(tags[i]);
				}
			}
			// pushMode is "1,<sdk version>", followed by "|type,version" for each non-blank stored
			// version in the order 4, 5, 6, 2, 7, 3, then the normal tags. For example, prize
			// version "8" plus normal tag "9" with value "2" gives "1,V|4,8|9,2".
			if (prize_vsn.trim().length() != 0) {
				service.pushMode += "|" + 4 + "," + prize_vsn;
			}
			if (activity_vsn.trim().length() != 0) {
				service.pushMode += "|" + 5 + "," + activity_vsn;
			}
			if (messageprivate_vsn.trim().length() != 0) {
				service.pushMode += "|" + 6 + "," + messageprivate_vsn;
			}
			if (messagepublic_vsn.trim().length() != 0) {
				service.pushMode += "|" + 2 + "," + messagepublic_vsn;
			}
			if (other_vsn.trim().length() != 0) {
				service.pushMode += "|" + 7 + "," + other_vsn;
			}
			if (pk_vsn.trim().length() != 0) {
				service.pushMode += "|" + 3 + "," + pk_vsn;
			}
			for (int i = 0; i < service.normalTags.size(); i++) {
				// Empty tags are skipped, but a tag with no stored value is still sent with an
				// empty version.
				if (!service.normalTags.get(i).equals("")) {
					String vsn = service.getSharedPreferences("msgpushinfo", Context.MODE_PRIVATE)
							.getString("normal" + service.normalTags.get(i),
									"");
					service.pushMode += "|" + service.normalTags.get(i) + ","
							+ vsn;
				}
			}

			// The same object serves as the request and is read back after sendRequest for the
			// message groups and pollInterval.
			MsgPushInfo msgInfo = new MsgPushInfo(service.uid,
					service.pushMode);
			Log.d("msgpush_test", "getMsgPushInfo : toString : " + msgInfo);

			PhoneUtils.init();
			try {
				HttpConnector.getInstance().sendRequest(this.service,
						"http://service.example/cogame/v04/op.jsp", msgInfo);
			} catch (NetworkException e1) {
				e1.printStackTrace();
			}

			// 根据消息列表，创建消息通知的异步任务
			new MsgPushNotifyTask(this.service).executeOnExecutor(THREAD_POOL_EXECUTOR, new MsgPushInfo[] { msgInfo });

			// pollInterval is in milliseconds, and an absent value means 30 minutes. A non-numeric
			// value or an interrupt falls into the catch, which sleeps another 30 minutes unless
			// the task is cancelled.
			try {
				if (msgInfo.pollInterval != null)
					Thread.sleep(Long.parseLong(msgInfo.pollInterval));
				else
					Thread.sleep(1000 * 60 * 30);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					if (!isCancelled())
						Thread.sleep(1000 * 60 * 30);
				} catch (Exception e1) {
				}
			}

		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return pollMsgPush();
	}
}
