package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Parses the standard prize response. The uid is read once, when the object is built, and toString
 * sends it.
 */
public final class StandardPrizeInfo extends BaseRequest {
	private String uid = Apis.getInstance().getUserService().getUid();
	public List prizes;
	public String pzTime;
	public String[] hotItems;
	public String url;
	@Override
	protected final void parseResponse() {
		if (params.containsKey("url")) {
			url = params.get("url").toString();
		}
		if (params.containsKey("pzc")) {
			ParseUtil.parseInt(params.get("pzc").toString(), 0);
		}
		if (params.containsKey("hotitem")) {
			String hot = params.get("hotitem").toString();
			// Hot items are set only for a non-blank value, so hotItems otherwise stays null.
			// "a,b" gives two items.
			if (hot != null && hot.trim().length() > 0) {
				String[] items = hot.split(",");
				hotItems = new String[items.length];
				for (int i = 0; i < items.length; i++) {
					hotItems[i] = items[i];
				}
			}
		}
		HashMap standpz = (HashMap) this.params.get("standpz");

		if (standpz.containsKey("pztime")) {
			pzTime = standpz.get("pztime").toString();
		}
		// The prize list is created only when aic is above zero; otherwise prizes stays null.
		if (ParseUtil.parseInt(standpz.get("aic").toString(), 0) > 0) {// 奖品个数
			prizes = new ArrayList();
			for (Iterator iterator = standpz.entrySet().iterator(); iterator
					.hasNext()
			;) {
				java.util.Map.Entry entry = (java.util.Map.Entry) iterator
						.next();
				// Only keys starting with "li" hold prize entries; other standpz keys are skipped.
				if (((String) entry.getKey()).startsWith("li")) {
					HashMap map = (HashMap) entry.getValue();
					PrizeItem item = new PrizeItem(this);
					((String) map.get("pzid")).toString();
					item.name = (String) map.get("pzname");
					item.count = ParseUtil.getInt(map.get("pznum"), 0);
					prizes.add(item);
				}
			}
		}

		return;
	}

	@Override
	public final String toString() {
		return "<xml><cmd>standardprizeinfov05</cmd><uid>" + uid + "</uid></xml>";

	}
}
