/*
 * Polls for push messages. toString sends the uid, the push mode and the SDK version.
 * parseResponse turns the answer's nested grpN and msgN maps into a list of MsgPushGroup holding
 * PushMessage objects. Groups and messages are read from index 1 upward and stop at the first key
 * that is missing or not a map.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推送消息轮询请求：应答 pi(轮询间隔ms)、mi(消息间隔ms)、grp1..N{ msg1..N{type,id,vsn,title,text,url,viewid} }
 */
public final class MsgPushInfo extends BaseRequest {
	private final String uid;
	private final String pushMode;
	public String pollInterval;
	public String messageInterval;
	public List<MsgPushGroup> groups;

	public MsgPushInfo(String uid, String pushMode) {
		this.uid = uid;
		this.pushMode = pushMode;
	}

	@Override
	protected final void parseResponse() {
		// pi and mi are kept as raw strings; a missing key leaves the field null.
		pollInterval = (String) params.get("pi");
		messageInterval = (String) params.get("mi");
		// A new list on each parse, so parsing again does not keep old groups.
		groups = new ArrayList<MsgPushGroup>();
		for (int g = 1; params.get("grp" + g) instanceof HashMap; g++) {
			HashMap grp = (HashMap) params.get("grp" + g);
			MsgPushGroup group = new MsgPushGroup();
			for (int m = 1; grp.get("msg" + m) instanceof HashMap; m++) {
				HashMap map = (HashMap) grp.get("msg" + m);
				PushMessage msg = new PushMessage();
				// type and id must be present numeric strings; anything else throws
				// NumberFormatException out of the parse.
				msg.type = Integer.parseInt((String) map.get("type"));
				msg.id = Integer.parseInt((String) map.get("id"));
				msg.value = (String) map.get("vsn");
				msg.title = (String) map.get("title");
				msg.text = (String) map.get("text");
				// The URL goes through HttpConnector.rewrite before it is stored.
				msg.downloadUrl = HttpConnector.rewrite((String) map.get("url"));
				msg.loadViewId = (String) map.get("viewid");
				group.messages.add(msg);
			}
			groups.add(group);
		}
	}

	@Override
	public final String toString() {
		return "<xml><a>getmsgpushv05</a><cmd>getmsgpushv05</cmd><uid>" + uid + "</uid><mode>" + pushMode + "</mode><sdkvsn>"
				+ Apis.getSDKVersion() + "</sdkvsn></xml>";
	}
}
