package com.rendabex.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvavel.rendabex.apis.Apis;

/**
 * The current user: uid (kept in the "rendabex" prefs), welcome data, profile, follows and
 * advert rewards.
 */
public class UserService {
	private static final String URL = "http://games.example/cogame/v04/op.jsp";
	private final Context context;
	private String uid = "";
	private HallState localConfig = new HallState();
	private WelcomeRequest welcome;

	public UserService(Context context) {
		this.context = context;
	}

	/**
	 * Gets a uid once (then kept), the welcome data (game) or the push welcome (push service,
	 * isJSONData false) and the hall config.
	 */
	public void init(Context ctx, String channelId, String gameId, String cpId, String productId, boolean isJSONData) {
		localConfig.channelId = channelId;
		localConfig.gameId = gameId;
		localConfig.cpId = cpId;
		localConfig.productId = productId;
		SharedPreferences prefs = ctx.getSharedPreferences("rendabex", Context.MODE_PRIVATE);
		uid = prefs.getString("uid", "");
		if (uid.trim().length() == 0) {
			UidRequest req = isJSONData ? new UidRequest(ctx, cpId, gameId, channelId, Apis.getSDKVersion())
					: new UidRequest(ctx, cpId, gameId, channelId, productId);
			if (send(req) && req.uid.length() > 0) {
				uid = req.uid;
				prefs.edit().putString("uid", uid).commit();
				Apis.getInstance().getChargeService().setFee(req.fee);
			}
		}
		if (isJSONData) {
			welcome = new WelcomeRequest(prefs.getString(WelcomeRequest.fromTag, ""));
			if (send(welcome))
				Apis.getInstance().getChargeService().setFee(welcome.fee);
		} else {
			PushInitWelcomeRequest push = new PushInitWelcomeRequest();
			if (send(push))
				Apis.getInstance().getChargeService().setFee(push.fee);
		}
		refresh();
	}

	private boolean send(BaseRequest req) {
		try {
			HttpConnector.getInstance().sendRequest(context, URL, req);
			return true;
		} catch (NetworkException e) {
			LogUtil.log(e.toString());
			return false;
		}
	}

	public String getUid() {
		return uid;
	}

	public HallState getLocalConfig() {
		return localConfig;
	}

	public WelcomeRequest getWelcomeRequest() {
		return welcome;
	}

	/** Reloads the hall config (charge SMS parts, free play count) into getSettings(). */
	public void refresh() {
		Apis.getInstance().getGamehallService().getConfig();
	}

	/** Loads the player's profile into Apis.MYSELF; on failure the earlier one stays. */
	public FriendInfo queryUser() {
		UserInfoRequest req = Apis.getInstance().getGamehallService().getUserInfo(uid);
		if (req.user != null)
			Apis.MYSELF = req.user;
		return Apis.MYSELF;
	}

	public boolean follow(String friendUid) {
		SubmitFriendshipRequest req = new SubmitFriendshipRequest(friendUid, "1");
		return send(req) && req.isSuccess();
	}

	public boolean unfollow(String friendUid) {
		SubmitFriendshipRequest req = new SubmitFriendshipRequest(friendUid, "0");
		return send(req) && req.isSuccess();
	}

	/** Reports an advert (status "1" claim, "0" save); the reward, or null when none was given. */
	public RewardResult submitAdvert(final AdvertItem item) {
		final RewardResult result = new RewardResult();
		BaseRequest req = new BaseRequest() {
			protected void parseResponse() {
				result.amount = ParseUtil.parseInt(params.get("amount"), 0);
			}

			public String toString() {
				return "<xml><a>submitadvertv05</a><cmd>submitadvertv05</cmd><uid>" + uid + "</uid><code>" + item.code + "</code><status>"
						+ item.status + "</status><answer>" + item.answer + "</answer></xml>";
			}
		};
		return send(req) && req.isSuccess() ? result : null;
	}
}
