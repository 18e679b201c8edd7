/*
 * Immutable operation-log entry. toString emits the oplogv05 XML body, with the uid inherited from
 * EventData followed by openId, page, action, data and tag under the short tags oid, p, op, d and
 * t.
 */
package com.rendabex.sdk;

/**
 * Operation log report (client open/close, charge SMS, share SMS, download).
 */
public class ApiRequest extends EventData {
	private final String openId;
	private final String pageId;
	private final String action;
	private final String data;
	private final String tag;

	public ApiRequest(String openId, String pageId, String action, String data, String tag) {
		this.openId = openId;
		this.pageId = pageId;
		this.action = action;
		this.data = data;
		this.tag = tag;
	}

	@Override
	public String toString() {
		return "<xml><a>oplogv05</a><cmd>oplogv05</cmd><uid>" + uid + "</uid><oid>" + openId + "</oid><p>" + pageId + "</p><op>" + action
				+ "</op><d>" + data + "</d><t>" + tag + "</t></xml>";
	}
}
