package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.Apis;

/**
 * Sends count billing SMS messages of one type and reports each to the server. The task returns
 * the preset result, not a send outcome.
 */
final class ChargeTask implements Task {
	private GameHallServiceImpl manager;
	private final int count;
	private final int type;
	private final Activity activity;
	private final String pageId;
	private final boolean result;

	ChargeTask(GameHallServiceImpl manager, int count, int type, Activity activity,
			String pageId, boolean result) {
		this.manager = manager;
		this.count = count;
		this.type = type;
		this.activity = activity;
		this.pageId = pageId;
		this.result = result;
	}

	@Override
	public final Object call() {
		for (int i = 0; i < this.count; i++) {
			Apis.getInstance().getUserService().refresh();

			// Type 0 and networked type 3 build the same c14 message: prefix, charge code, billing
			// code, mid code, end code, in that order.
			if (this.type == 0) {
				String msg = Apis.getInstance().getGamehallService()
						.getSettings().c14Prefix
						+ Apis.getInstance().getChargeService().getChargeCode()
						+ BillingUtil.getBillingCode(this.type)
						+ Apis.getInstance().getGamehallService().getSettings().midCode
						+ Apis.getInstance().getGamehallService().getSettings().endCode;
				String port = Apis.getInstance().getGamehallService()
						.getSettings().c14Port;
				PhoneUtils.sendSms(port, msg, this.activity);
				ApiRequest request = new ApiRequest(Apis.OPEN_ID, this.pageId,
						"c14", port + "," + msg, null);
				new AsyncRequest(this.manager.context, request).post();
			} else if (this.type == 3) {

				// Without a network, type 3 sends the props billing content to the props port, and
				// nothing is posted to the server.
				if (PhoneUtils.isNetworkConnected(this.activity)) {

					String msg = Apis.getInstance().getGamehallService()
							.getSettings().c14Prefix
							+ Apis.getInstance().getChargeService().getChargeCode()
							+ BillingUtil.getBillingCode(this.type)
							+ Apis.getInstance().getGamehallService().getSettings().midCode
							+ Apis.getInstance().getGamehallService().getSettings().endCode;
					String port = Apis.getInstance().getGamehallService()
							.getSettings().c14Port;
					PhoneUtils.sendSms(port, msg, this.activity);
					ApiRequest request = new ApiRequest(Apis.OPEN_ID,
							this.pageId, "c14", port + "," + msg, null);
					new AsyncRequest(this.manager.context, request).post();
				} else {
					String msg = Apis.getPropsBillingContent();

					PhoneUtils.sendSms(Apis.getPropsBillingPort(), msg,
							this.activity);
				}
			} else if (this.type == 1) {
				String msg = Apis.getInstance().getGamehallService()
						.getSettings().c13Prefix
						+ Apis.getInstance().getChargeService().getChargeCode()
						+ BillingUtil.getBillingCode(this.type)
						+ Apis.getInstance().getGamehallService().getSettings().midCode
						+ Apis.getInstance().getGamehallService().getSettings().endCode;
				String port = Apis.getInstance().getGamehallService()
						.getSettings().c13Port;
				PhoneUtils.sendSms(port, msg, this.activity);
				ApiRequest request = new ApiRequest(Apis.OPEN_ID, this.pageId,
						"c13", port + "," + msg, null);
				new AsyncRequest(this.manager.context, request).post();
			} else if (this.type == 2) {
				// A type 2 message carries the uid after the c35 prefix instead of a charge code.
				String msg = Apis.getInstance().getGamehallService()
						.getSettings().c35Prefix
						+ Apis.getInstance().getUserService().getUid();
				String port = Apis.getInstance().getGamehallService()
						.getSettings().c35Port;
				PhoneUtils.sendSms(port, msg, this.activity);
				ApiRequest request = new ApiRequest(Apis.OPEN_ID, this.pageId,
						"c35", port + "," + msg, null);
				new AsyncRequest(this.manager.context, request).post();
			}
		}

		// Other types send nothing, though the loop still runs. A count of zero or less sends
		// nothing.
		return this.result;
	}
}
