/*
 * Processes one push-info response on a background thread. Each message's version value is stored
 * in the "msgpushinfo" preferences under a key chosen by its type, and each message then becomes a
 * system notification through a progress update, with a pause between messages. MsgPushPollTask
 * reads these keys to build its next request, so the names must match. Types 1 and 7 open
 * EntryTwoActivity; every other type sends a broadcast.
 */
package com.rendabex.sdk;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.norvavel.rendabex.EntryTwoActivity;
import com.norvavel.rendabex.MsgPushInfoService;

import java.lang.reflect.Field;
import java.util.List;

public final class MsgPushNotifyTask extends AsyncTask {
	private MsgPushInfoService service;

	MsgPushNotifyTask(MsgPushInfoService service) {
		this.service = service;
	}

	/**
	 * Only the first element is used. The pause defaults to 60000 ms, and messageInterval is
	 * parsed as milliseconds; a null or unparsable value keeps the default. For example, "5000"
	 * gives 5 s between notifications.
	 */
	private String processMessages(MsgPushInfo... messages) {
		Log.e("msgpush_test", "The msgs are " + messages);
		if (messages == null)
			return null;
		List<MsgPushGroup> grps = messages[0].groups;
		long interval = 1000 * 60;
		try {
			interval = Long.valueOf(messages[0].messageInterval);
		} catch (Exception e) {
		}
		Log.e("msgpush_test", "The msgs are " + grps);
		if (grps != null && grps.size() > 0) {
			for (MsgPushGroup grp : grps) {
				if (grp != null && grp.messages != null
						&& grp.messages.size() > 0) {
					// Types 1 to 7 each map to a fixed key. Any other type counts as "normal": its
					// number is added to the colon-separated "normal" list if it is new, and its
					// value is stored under "normal" followed by the type.
					for (PushMessage msg : (List<PushMessage>) grp.messages) {
						// 根据消息的类型，选择保存对应的版本号
						if (4 == msg.type) {
							service.getSharedPreferences("msgpushinfo", Context.MODE_PRIVATE)
									.edit().putString("prizeinfovsn", msg.value)
									.commit();
						} else if (1 == msg.type) {
							service.getSharedPreferences("msgpushinfo", Context.MODE_PRIVATE)
									.edit().putString("updatevsn", msg.value)
									.commit();
						} else if (3 == msg.type) {
							service.getSharedPreferences("msgpushinfo", Context.MODE_PRIVATE)
									.edit().putString("pkvsn", msg.value)
									.commit();
						} else if (7 == msg.type) {
							service.getSharedPreferences("msgpushinfo", Context.MODE_PRIVATE)
									.edit().putString("othergamevsn", msg.value)
									.commit();
						} else if (5 == msg.type) {
							service.getSharedPreferences("msgpushinfo", Context.MODE_PRIVATE)
									.edit().putString("activityvsn", msg.value)
									.commit();
						} else if (6 == msg.type) {
							service.getSharedPreferences("msgpushinfo", Context.MODE_PRIVATE)
									.edit().putString("messageprivatevsn",
											msg.value).commit();
						} else if (2 == msg.type) {
							service.getSharedPreferences("msgpushinfo", Context.MODE_PRIVATE)
									.edit().putString("messagepublicvsn",
											msg.value).commit();
						} else {
							// The tag list is reloaded from preferences for each message, so
							// earlier writes count. For example, with "normal" set to "9", type 12
							// makes the list "9:12" and stores its value under "normal12".
							String oneTag = service.getSharedPreferences(
									"msgpushinfo", Context.MODE_PRIVATE).getString("normal", "");
							service.normalTags.clear();
							if (!oneTag.equals("")) {
								String[] tags = oneTag.split(":");
								for (int i = 0; i < tags.length; i++) {
									service.normalTags.add(tags[i]);
								}
							}
							if (!service.normalTags.contains(msg.type + "")) {
								if (service.normalTags.size() == 0) {
									service.getSharedPreferences("msgpushinfo",
											Context.MODE_PRIVATE).edit()
											.putString("normal", msg.type + "")
											.commit();
								} else {
									service.getSharedPreferences("msgpushinfo",
											Context.MODE_PRIVATE)
											.edit()
											.putString(
													"normal",
													oneTag + ":" + (msg.type))
											.commit();

								}
								service.normalTags.add(msg.type + "");
							}
							service.getSharedPreferences("msgpushinfo", Context.MODE_PRIVATE)
									.edit().putString("normal" + msg.type,
											msg.value).commit();
						}
						// Hands the message to the UI thread, where onProgressUpdate builds the
						// notification, while this thread goes on to sleep.
						publishProgress(new PushMessage[] { msg });
						try {
							Thread.sleep(interval);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return processMessages((MsgPushInfo[]) params);
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		// Only the first element of the values is used.
		PushMessage[] msgs = (PushMessage[]) values;
		if (msgs != null) {
			Log.e("msgpush_test", "msg = " + msgs.toString());
			PushMessage msg = msgs[0];
			// 构造PendingIntent，定义通知被点击之后要执行的动作
			PendingIntent pendingIntent = null;

			// Looks up the field rendabex_notify_icon on the app's generated R$drawable class by
			// reflection. If any of the caught exceptions occurs, the system chat icon is kept.
			String packageName = service.getPackageName();
			String pkg = packageName + ".R$drawable";
			int pkgicon = android.R.drawable.stat_notify_chat;
			try {
				Field iconField = Class.forName(pkg).getField(
						"rendabex_notify_icon");
				iconField.setAccessible(true);
				pkgicon = iconField.getInt(null);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			}

			// Types 1 and 7 target EntryTwoActivity with the showDialog and download_url extras.
			if (1 == msg.type || 7 == msg.type) {
				Notification noti = new Notification(pkgicon, "您有PKgame新消息: "
						+ msg.text, System.currentTimeMillis());
				// The notification clears itself when tapped and uses the default sound, vibration
				// and lights together.
				noti.flags = Notification.FLAG_AUTO_CANCEL;
				noti.defaults = Notification.DEFAULT_SOUND;
				noti.defaults |= Notification.DEFAULT_VIBRATE;
				noti.defaults |= Notification.DEFAULT_LIGHTS;
				Intent intent = new Intent(service, EntryTwoActivity.class);
				intent.putExtra("showDialog", true);
				intent.putExtra("download_url", msg.downloadUrl);
				intent.putExtra("msgtype", msg.type);
				intent.putExtra("uid", service.uid);
				intent.putExtra("msgid", msg.id);
				intent.putExtra("load_view_id", msg.loadViewId);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// msg.id serves as both the PendingIntent request code and the notification id. A
				// later message with the same id replaces the earlier notification, and
				// FLAG_UPDATE_CURRENT refreshes its extras.
				pendingIntent = PendingIntent.getActivity(service, msg.id,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);

				noti.setLatestEventInfo(service, msg.title, msg.text,
						pendingIntent);
				service.notificationManager.notify(msg.id, noti);
			} else {
				Notification noti = new Notification(pkgicon, "您有PKgame新消息: "
						+ msg.text, System.currentTimeMillis());
				noti.flags = Notification.FLAG_AUTO_CANCEL;
				noti.defaults = Notification.DEFAULT_SOUND;
				noti.defaults |= Notification.DEFAULT_VIBRATE;
				noti.defaults |= Notification.DEFAULT_LIGHTS;
				// Other types send a broadcast carrying this package's name and the message text,
				// so the receiver can tell which app it came from.
				Intent intent = new Intent(
						"com.norvavel.rendabex.notify2pkgame");
				intent.putExtra("openType", 1);
				intent.putExtra("load_view_id", msg.loadViewId);
				intent.putExtra("msgtype", msg.type);
				intent.putExtra("uid", service.uid);
				intent.putExtra("msgid", msg.id);
				intent.putExtra("packagename", packageName);
				intent.putExtra("msginfo", msg.text);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				pendingIntent = PendingIntent.getBroadcast(service, msg.id,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);
				// 指定Notification要显示的内容
				noti.setLatestEventInfo(service, msg.title, msg.text,
						pendingIntent);
				// 使用通知管理器显示通知Notification
				service.notificationManager.notify(msg.id, noti);
			}
		}
	}
}
