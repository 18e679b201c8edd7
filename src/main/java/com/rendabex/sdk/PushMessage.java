/*
 * A plain holder for one push message, whose public fields MsgPushInfo sets directly.
 */
package com.rendabex.sdk;

/** 推送消息：type 1更新/7其他游戏(下载)，2/3/4/5/6及自定义类型(打开页面 loadViewId) */
public final class PushMessage {
	public int type;
	public int id;
	public String value;
	public String title;
	public String text;
	public String downloadUrl;
	public String loadViewId;
}
