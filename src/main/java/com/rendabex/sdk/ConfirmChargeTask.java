package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.Apis;

/**
 * Sending loop reached through the confirm dialog. It has no type 3 branch, so type 3 sends
 * nothing here.
 */
final class ConfirmChargeTask implements Task {
	private ConfirmChargeListener parent;
	private final int count;
	private final int type;
	private final Activity activity;
	private final String pageId;
	private final boolean result;

	ConfirmChargeTask(final ConfirmChargeListener parent, final int count, final int type,
			final Activity activity, final String pageId, final boolean result) {
		this.parent = parent;
		this.count = count;
		this.type = type;
		this.activity = activity;
		this.pageId = pageId;
		this.result = result;
	}

	@Override
	public final Object call() {
		Apis.getInstance().getUserService().getUid();
		// Each iteration sends one SMS and posts one server report, so a count of 2 sends two
		// messages.
		for (int i = 0; i < this.count; ++i) {
			Apis.getInstance().getUserService().refresh();
			if (this.type == 0) {
				// The parts are concatenated in a fixed order: prefix, charge code, billing code
				// for this type, mid code, end code.
				final String msg = Apis.getInstance().getGamehallService().getSettings().c14Prefix +
						Apis.getInstance().getChargeService().getChargeCode() +
						BillingUtil.getBillingCode(this.type) +
						Apis.getInstance().getGamehallService().getSettings().midCode +
						Apis.getInstance().getGamehallService().getSettings().endCode;
				final String port = Apis.getInstance().getGamehallService().getSettings().c14Port;
				PhoneUtils.sendSms(port, msg, this.activity);
				
				final ApiRequest request = new ApiRequest(Apis.OPEN_ID, 
						this.pageId,
						"c14", 
						port + "," + msg, 
						null);
				new AsyncRequest(this.parent.manager.context, request).post();
				
			} else if (this.type == 1) {
				final String msg = Apis.getInstance().getGamehallService().getSettings().c13Prefix +
						Apis.getInstance().getChargeService().getChargeCode() +
						BillingUtil.getBillingCode(this.type) +
						Apis.getInstance().getGamehallService().getSettings().midCode +
						Apis.getInstance().getGamehallService().getSettings().endCode;
				final String port = Apis.getInstance().getGamehallService().getSettings().c13Port;
				PhoneUtils.sendSms(port, msg, this.activity);
				
				final ApiRequest request = new ApiRequest(Apis.OPEN_ID,
						this.pageId,
						"c13",
						port + "," + msg, 
						null);
				new AsyncRequest(this.parent.manager.context, request).post();
				
			} else if (this.type == 2) {
				// The c35 message is the prefix followed by the uid.
				final String msg = Apis.getInstance().getGamehallService().getSettings().c35Prefix
						+ Apis.getInstance().getUserService().getUid();
				final String port = Apis.getInstance().getGamehallService().getSettings().c35Port;
				PhoneUtils.sendSms(port, msg, this.activity);
				
				final ApiRequest request = new ApiRequest(Apis.OPEN_ID,
						this.pageId,
						"c35",
						port + "," + msg, 
						null);
				new AsyncRequest(this.parent.manager.context, request).post();
				
			}
		}
		// Returns the flag given at construction, which ConfirmChargeCallback treats as success or
		// failure.
		return this.result;
	}
}
