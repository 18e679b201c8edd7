/*
 * Holds the messages of one group, which MsgPushInfo.parseResponse adds in order.
 */
package com.rendabex.sdk;

import java.util.ArrayList;
import java.util.List;

/** 一组推送消息 */
public final class MsgPushGroup {
	public List messages = new ArrayList();
}
