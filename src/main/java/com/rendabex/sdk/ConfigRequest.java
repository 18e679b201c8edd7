package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/**
 * Fetches the hall config and writes what it holds into the lasting settings (getSettings()):
 * codes, free play count and the charge SMS parts. Absent keys keep the earlier values.
 */
public class ConfigRequest extends BaseSubmitRequest {
	@Override
	protected void parseResponse() {
		super.parseResponse();
		HallSettings hs = Apis.getInstance().getGamehallService().getSettings();
		hs.serverCode = ParseUtil.parseString(params.get("s"), hs.serverCode);
		hs.channelCode = ParseUtil.parseString(params.get("c"), hs.channelCode);
		hs.acts = ParseUtil.parseString(params.get("acts"), hs.acts);
		hs.actc = ParseUtil.parseString(params.get("actc"), hs.actc);
		hs.freePlayCount = ParseUtil.parseInt(params.get("fac"), hs.freePlayCount);
		hs.c13Prefix = ParseUtil.parseString(params.get("c13p"), hs.c13Prefix);
		hs.c13Port = ParseUtil.parseString(params.get("c13n"), hs.c13Port);
		hs.c14Prefix = ParseUtil.parseString(params.get("c14p"), hs.c14Prefix);
		hs.c14Port = ParseUtil.parseString(params.get("c14n"), hs.c14Port);
		hs.c35Prefix = ParseUtil.parseString(params.get("c35p"), hs.c35Prefix);
		hs.c35Port = ParseUtil.parseString(params.get("c35n"), hs.c35Port);
		hs.midCode = ParseUtil.parseString(params.get("mid"), hs.midCode);
		hs.endCode = ParseUtil.parseString(params.get("end"), hs.endCode);
	}

	@Override
	public String toString() {
		return body("getconfigv05", "");
	}
}
