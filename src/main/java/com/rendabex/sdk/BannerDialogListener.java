package com.rendabex.sdk;

/**
 * The bean advert of Apis.buildDialogView (the p12 item): result 1 saves the answer, result 2
 * claims the beans in the background.
 */
public final class BannerDialogListener extends AdListener {
	public BannerDialogListener() {
	}

	@Override
	public final void onResult(String result, String answer) {
		final AdvertItem item = WelcomeRequest.advertMap == null ? null : (AdvertItem) WelcomeRequest.advertMap.get("p12");
		if (item != null) {
			item.answer = answer;
		}
		if ("1".equals(result)) {
			new UserSaveThread(this, item).start();
		} else if ("2".equals(result)) {
			final ResultFetcher fetcher = new ResultFetcher(this, item);
			new Thread() {
				@Override
				public void run() {
					fetcher.call();
				}
			}.start();
		}
	}
}
