/*
 * Mutable field holder for the hall settings: freePlayCount starts at Apis.mFreeCount as it is
 * when the object is built, the prefix, port and code strings start empty, and the id and code
 * fields above them start null.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/**
 * The lasting hall settings (one instance, from getSettings()).
 */
public class HallSettings {
	public String channelId;
	public String gameId;
	public String serverCode;
	public String channelCode;
	public String acts;
	public String actc;
	public int freePlayCount = Apis.mFreeCount;
	public String c13Prefix = "";
	public String c13Port = "";
	public String c14Prefix = "";
	public String c14Port = "";
	public String c35Prefix = "";
	public String c35Port = "";
	public String midCode = "";
	public String endCode = "";
}
