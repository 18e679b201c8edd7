/*
 * Serializes msgcountv05 as XML text with the inherited uid plus this message's type and id.
 */
package com.rendabex.sdk;

/**
 * Push message click count report.
 */
public class MsgParams extends EventData {
	private final String msgType;
	private final String msgId;

	public MsgParams(String msgType, String msgId) {
		this.msgType = msgType;
		this.msgId = msgId;
	}

	@Override
	public String toString() {
		return "<xml><a>msgcountv05</a><cmd>msgcountv05</cmd><uid>" + uid + "</uid><msgtype>" + msgType + "</msgtype><msgid>" + msgId
				+ "</msgid></xml>";
	}
}
