/*
 * Implements the game hall service in two styles. Each synchronous query builds a request object
 * and posts it to one fixed endpoint through HttpConnector, then returns that request, filled by
 * the response. The UI methods build AlertDialogs, or they run a Task under a ProgressDialog and
 * pass its result to a ResultCallback. The static helpers take the service as their first argument
 * so that listener and callback classes can go on with a flow: dialog button, then listener, then
 * static helper, then runTaskWithProgress, then callback. Shared state is the session token set by
 * getSession, the settings object created lazily, and the dialogPending flag.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.GameHallService;

import java.util.HashMap;
import java.util.List;

public final class GameHallServiceImpl implements GameHallService {
	/**
	 * Set only by getSession after a successful request; getHallUrl returns it, so it stays null
	 * until then.
	 */
	private String sessionToken;
	private HallState gameHallState;
	final Context context;
	/**
	 * Created on first use by getSettings; nothing in this class fills it from the server.
	 */
	private HallSettings cachedInfo;
	/**
	 * Package-visible; within this class it is only reset to false, at the start of
	 * sendSmsRequest.
	 */
	boolean dialogPending = false;

	public GameHallServiceImpl(Context ctx) {
		context = ctx;
		gameHallState = new HallState();
	}

	/**
	 * Static bridge to the private submitOperation, for classes in the package that hold a service
	 * reference.
	 */
	static OperationRequest requestOperation(GameHallServiceImpl service, String battleId, String roomId, String serverId, String from) {
		return service.submitOperation(battleId, roomId, serverId, from);
	}

	/**
	 * The activity argument is not passed on; only the ids, title and challenge id reach the
	 * request.
	 */
	static ChallengeResult requestChallengeResult(GameHallServiceImpl service, String[] ids, String title, Activity activity, String challengeId) {
		return service.submitChallengeResult(ids, title, challengeId);
	}

	static void startGame(GameHallServiceImpl service, Activity activity) {
		service.launchGame();
	}

	/**
	 * Runs ScoreUploadTask under a progress dialog, and ScoreUploadCallback gets the result. The
	 * final true is the canCancel flag handed to the dialog's cancel listener.
	 */
	static void submitScore(GameHallServiceImpl service, Activity activity, int score, String id) {
		service.runTaskWithProgress(activity, "歇一歇，我们帮您传积分...",
				new ScoreUploadTask(service, score, id, activity), new ScoreUploadCallback(service, activity, score, id), true);
	}

	/**
	 * On success the calling activity is finished before the game listener starts the game, so the
	 * hall screen is already closed when the game begins. On failure the server message is shown
	 * as a Toast and the activity stays open.
	 */
	static void handleAcceptResult(GameHallServiceImpl service, Activity activity, OperationRequest result, String code) {
		if (result.isSuccess()) {
			activity.finish();
			Apis.getInstance().getGameListener().onStartGame(new AcceptedGameStartListener(service, result, code));
		} else {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The order is fixed: close the activity, tell the challenge listener it finished, then start
	 * the game. The game start gets a ScoreSubmitListener that carries this challenge id and
	 * activity.
	 */
	static void restartChallenge(GameHallServiceImpl service, Activity activity, String challengeId, ChallengeListener listener) {
		activity.finish();
		listener.onFinish();
		Apis.getInstance().getGameListener().onStartGame(new ScoreSubmitListener(service, challengeId, activity));
	}

	/**
	 * One-button dialog; its button is wired to CancelDialogListener.
	 */
	static void showMessage(GameHallServiceImpl service, Activity activity, String title, String message) {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setButton("继续", new CancelDialogListener(service));
		dialog.show();
	}

	/**
	 * PickRandomTask works on the opponent list in the background. InitResultCallback receives its
	 * result with the whole challenge context, and the false flag is the canCancel value.
	 */
	static void sendChallenge(GameHallServiceImpl service, Activity activity, String title, List opponents, ChallengeListener listener, String challengeId) {
		service.runTaskWithProgress(activity, "战书到了，奖品还会远吗...", new PickRandomTask(service, opponents),
				new InitResultCallback(service, activity, title, opponents, listener, challengeId), false);
	}

	static void resubmitScore(GameHallServiceImpl service, Activity activity, int score, String id) {
		service.runTaskWithProgress(activity, "歇一歇，我们帮您传积分...",
				new ScoreUploadTask(service, score, id, activity), new ScoreResubmitCallback(service, activity), true);
	}

	/**
	 * Same progress wording as sendChallenge, but PermissionRequestTask does the background work
	 * and ChallengeSentCallback receives the result.
	 */
	static void sendChallengeNotice(GameHallServiceImpl service, Activity activity, String title, List opponents, ChallengeListener listener, String challengeId) {
		service.runTaskWithProgress(activity, "战书到了，奖品还会远吗...",
				new PermissionRequestTask(service, opponents, title, activity, challengeId), new ChallengeSentCallback(service, activity, listener), false);
	}

	@Override
	public final SessionInfo getSession() {
		SessionRequest gsReq = new SessionRequest();

		// A network failure returns null rather than a partly filled SessionInfo, so callers must
		// check for null.
		try {
			HttpConnector.getInstance().sendRequest(context, "http://games.example/cogame/v04/op.jsp", gsReq);
		} catch (NetworkException e) {
			e.printStackTrace();
			return null;
		}
		SessionInfo ss = new SessionInfo();
		// Balance and jackpot unit are copied only when their info blocks were parsed; otherwise
		// the new SessionInfo keeps its defaults.
		if (gsReq.balanceInfo != null)
			ss.balance = gsReq.balance;
		if (gsReq.jackpotInfo != null)
			ss.jackpotUnit = gsReq.jackpotUnit;

		if (gsReq.account != null && gsReq.account.beans > 0)
			ParseUtil.toLong(Integer.valueOf(gsReq.account.beans), 0);
		ss.challengeCode = gsReq.challengeCode;
		ss.challengeSwitch = gsReq.challengeSwitch;
		ss.rechargeSwitch = gsReq.rechargeSwitch;
		ss.channelId = gsReq.channelId;

		// Stored only on the success path, after the copy; getHallUrl exposes it.
		sessionToken = gsReq.sessionToken;

		return ss;
	}

	@Override
	public final void showNotice(final Activity activity, String battleId, final String roomId, final String serverId, final String retryKey) {
		// Runs AcceptChallengeTask under a progress dialog. ChallengeResultCallback then sends
		// success to handleAcceptResult and failure to a message dialog.
		runTaskWithProgress(activity, "今天，你应战了没...", new AcceptChallengeTask(this, battleId, roomId, serverId, retryKey),
				new ChallengeResultCallback(this, activity), false);
	}

	@Override
	public final void showList(Activity activity, String title, List opponents, final ChallengeListener listener, final String challengeId) {

		AlertDialog dialog = new AlertDialog.Builder(activity).create();

		// desc is used twice: first as the dialog title, then cleared and rebuilt as the body
		// text.
		String desc = "下战书";
		dialog.setTitle(desc);

		desc = "";
		desc += "打败";
		desc += opponents.size();
		desc += "名玩家, 赢";
		// The whole right side is evaluated as int arithmetic before it is appended, because a
		// compound += groups its operand. Prize = (opponents + 1) × config 25 + config 20.
		// Example: with 3 opponents, config 25 = 10 and config 20 = 5, the text shows 4 × 10 + 5 =
		// 45.
		desc += (opponents.size() + 1) * Apis.getInstance().getChargeService().getConfigValue(25)
				+ Apis.getInstance().getChargeService().getConfigValue(20);
		desc += "块金牌.";
		desc += "\n";

		// The bean count comes from Apis.MYSELF through ParseUtil.toLong with 0 as the fallback
		// argument. The cost of a PK is config value 2.
		long myOwn = ParseUtil.toLong(Integer.valueOf(Apis.MYSELF.beans), 0);
		long gcc = Apis.getInstance().getChargeService().getConfigValue(2);

		desc += "你有" + myOwn + "豆, ";
		desc += "花" + gcc + "豆去PK,这个可以有!";

		boolean canPK = true;

		// A bean count equal to the cost still allows PK. With a cost of 100, 100 beans keep canPK
		// true and 99 beans make it false.
		if (myOwn < gcc) {
			canPK = false;
		}

		final boolean enough = canPK;

		ScrollView sv = new ScrollView(activity);

		// An empty map is created if none exists, so the p12 lookup returns null instead of
		// throwing. A null entry then keeps the ad section out of the layout.
		if (WelcomeRequest.advertMap == null) {
			WelcomeRequest.advertMap = new HashMap<>();
		}
		final AdvertItem adp12 = (AdvertItem) WelcomeRequest.advertMap.get("p12");
		// The banner and its listener are always built, even when the ad section that holds them
		// is not added below.
		AdBannerView adBanner = new AdBannerView(activity, Apis.getInstance().getUserService().getUid(), "01");
		adBanner.setListener(new AdBannerListener(this, adp12, activity, title, opponents, listener, challengeId));
		LinearLayout ll = new LinearLayout(activity);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView v2 = new TextView(activity);
		v2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		v2.setText(desc);
		v2.setTextColor(Color.WHITE);
		v2.setTextSize(18);
		v2.setPadding(DisplayHelper.spacingLarge, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge);
		ll.addView(v2);

		ImageView vs = new ImageView(activity);
		vs.setImageDrawable(DisplayHelper.dividerDrawable);
		vs.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout llOrder = new LinearLayout(activity);
		llOrder.setOrientation(LinearLayout.VERTICAL);
		llOrder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		llOrder.setPadding(DisplayHelper.spacingLarge, DisplayHelper.spacingLarge / 2, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge);

		//短信支付
		TextView tv = new TextView(activity);
		tv.setText("短信支付");
		tv.setTextColor(DisplayHelper.colorAlt);
		tv.setTextSize(20);

		TextView tv1 = new TextView(activity);
		tv1.setText(">");
		tv1.setTextColor(DisplayHelper.colorAlt);

		LinearLayout titleArea = new LinearLayout(activity);
		titleArea.setOrientation(LinearLayout.HORIZONTAL);
		titleArea.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		titleArea.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		titleArea.addView(tv1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
		titleArea.setPadding(0, DisplayHelper.spacingLarge, 0, 0);
		llOrder.addView(vs);
		llOrder.addView(titleArea);

		//豆不够时才显示短信支付
		if (!canPK) {
			llOrder.setVisibility(View.VISIBLE);
		} else {
			llOrder.setVisibility(View.GONE);
		}

		LinearLayout llAdv = new LinearLayout(activity);
		llAdv.setOrientation(LinearLayout.VERTICAL);
		llAdv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		llAdv.setPadding(DisplayHelper.spacingLarge, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge);

		LinearLayout advA = new LinearLayout(activity);
		advA.setOrientation(LinearLayout.HORIZONTAL);
		advA.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView advBlk = new TextView(activity);
		// Server-provided texts are used only when non-null and non-empty; otherwise the built-in
		// wording appears.
		advBlk.setText(WelcomeRequest.rechargeAdvB != null && !WelcomeRequest.rechargeAdvB.equals("") ? WelcomeRequest.rechargeAdvB : "点我得豆");
		advBlk.setTextColor(DisplayHelper.colorAlt);
		advBlk.setTextSize(20);

		TextView advSub = new TextView(activity);
		advSub.setText((WelcomeRequest.rechargeAdvS != null && !WelcomeRequest.rechargeAdvS.equals("") ? WelcomeRequest.rechargeAdvS : "点击后立即得acme豆\t") + ">");
		advSub.setTextColor(DisplayHelper.colorAlt);

		advA.addView(advBlk, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		advA.addView(advSub, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));

		ImageView advSeq = new ImageView(activity);
		advSeq.setImageDrawable(DisplayHelper.dividerDrawable);
		advSeq.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		llAdv.addView(advSeq);
		llAdv.addView(advA);
		llAdv.addView(adBanner);

		ll.addView(llOrder);
		// The ad section is added only when a p12 entry exists and is enabled.
		if (adp12 != null && adp12.enabled) {
			ll.addView(llAdv);
		}

		// Tapping the SMS-payment row, which is visible only when beans are short, goes to
		// PropsItemClickListener with the full challenge context.
		llOrder.setOnClickListener(new PropsItemClickListener(this, activity, title, opponents, listener, challengeId));

		sv.addView(ll);
		dialog.setView(sv);
		// Without enough beans no continue button is added, so the dialog's only actions are the
		// SMS row and the ad section if it is shown.
		if (enough) {
			dialog.setButton2("继续", new ChallengeRetryListener(this, activity, title, opponents, listener, challengeId));
		}
		dialog.show();
	}

	private OperationRequest submitOperation(String battleId, String roomId, String serverId, String from) {
		OperationRequest sfReq = new OperationRequest(battleId, roomId, serverId, from);
		try {
			// A network error is only logged, and the request is returned either way; callers must
			// judge the outcome from the request object.
			HttpConnector.getInstance().sendRequest(context, "http://games.example/cogame/v04/op.jsp", sfReq);
		} catch (NetworkException e) {
			Log.w("rendabex", e.toString());
		}
		return sfReq;
	}

	private ChallengeResult submitChallengeResult(String[] ids, String title, String challengeId) {
		ChallengeResult state = new ChallengeResult();
		SubmitBattleRequest req;
		// The stake is sent as the decimal string of config value 2; for example, 50 becomes "50".
		int gcc = Apis.getInstance().getChargeService().getConfigValue(2);
		req = new SubmitBattleRequest("1", "1", gcc + "", "", ids, title, challengeId);

		try {
			HttpConnector.getInstance().sendRequest(context, "http://games.example/cogame/v04/op.jsp", req);
		} catch (NetworkException e) {
			Log.w("gamehallserviceImpl_submitchallengeresult", e.toString());
			// This flag is overwritten below by req.isSuccess(), so on both paths the outcome
			// comes from the request object.
			state.success = false;
		}

		state.name = req.bid;
		state.balance = req.balance;
		state.reward = req.reward;
		state.score = req.score;
		state.success = req.isSuccess();
		state.message = req.getMessage();
		return state;
	}

	final void launchGame() {
		// Shared by startGame and startSingleGame: it starts play through the registered game
		// listener with a SingleGameStartListener.
		Apis.getInstance().getGameListener().onStartGame(new SingleGameStartListener(this));
	}

	@Override
	public final void showView(Activity activity, BattleInfo battleInfo, String retryKey) {
		// ChallengeTaskSupplier fetches the command cost in the background; ChallengeViewCallback
		// receives it together with the battle info and retry key.
		runTaskWithProgress(activity, "今天，你应战了没...", new ChallengeTaskSupplier(this), new ChallengeViewCallback(this, activity, battleInfo, retryKey), false);
	}

	public final void runDialogTask(Activity activity, Boolean b, AlertDialog dialog) {
		// The task gets its dialog, activity and flag through its constructor, so execute receives
		// only three nulls.
		new LaunchGameTask(this, dialog, activity, b).execute(null, null, null);
	}

	/**
	 * 显示进度框并在后台执行任务, 完成后交给回调处理结果
	 *
	 * @param canCancel 传给取消监听器的标记
	 */
	public final void runTaskWithProgress(final Activity activity, String msg, final Task task, final ResultCallback resultCallback, final boolean canCancel) {
		// The AsyncTask is created before the cancel listener so the listener can hold it. The
		// dialog is shown before execute, so it is already on screen when the task starts.
		final ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(msg);
		final AsyncTask t = new ProgressTask(this, task, activity, dialog, resultCallback);
		dialog.setOnCancelListener(new CancelListener(this, canCancel, t));
		dialog.show();
		t.execute();
	}

	@Override
	public final void sendSmsWithDetails(final Activity activity, final String note, final int type, int count, final String pageId, final SuccessCallback successCallback, final DismissCallback errorCallback, boolean result, String title,
			String message, String cancelText, String confirmText) {

		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).create();
		dialog.setButton(cancelText, new CancelDialogListener(this));
		// The confirm listener gets a fixed count 1, type 2 and result true rather than the
		// caller's type, count and result arguments.
		dialog.setButton2(confirmText, new ConfirmChargeListener(this, activity, note, 1, 2, pageId, true, successCallback, null));
		dialog.show();
	}

	@Override
	public final void startSingleGame(final Activity activity) {
		DebugLog.log("服务器返回的可免费玩的次数(-1：免费)为:" + Apis.getInstance().getGamehallService().getSettings().freePlayCount);
		//-1表示免费
		if (Apis.getInstance().getGamehallService().getSettings().freePlayCount == -1) {
			launchGame();
			return;
		} else {
			//已经免费玩过的次数
			int count = context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).getInt("free_count", 0);
			if (count < Apis.getInstance().getGamehallService().getSettings().freePlayCount) {
				count++;
				DebugLog.log("第" + count + "次免费玩");
				// commit() writes synchronously, so the new count is saved before the game
				// launches.
				context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit().putInt("free_count", count).commit();
				launchGame();
				return;
			} else {
				boolean activ = context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).getBoolean("activited", false);
				DebugLog.log("该UID的activ(是否激活)=" + activ);
				// Type 0 gives the activation title and the config 8 price; count 1 and page id
				// p13 are used, and ActivationListener receives the success.
				if (!activ) {
					final String note = "正在激活游戏, 请稍候...";

					final String ia = "p13";
					final SuccessCallback tl = new ActivationListener(this, activity);

					sendSmsRequest(activity, note, 0, 1, ia, tl, null, true);
				} else {
					launchGame();
				}
			}
		}
	}

	@Override
	public final BattleInfo getExtra(String battleId) {
		ExtraInfoRequest req = new ExtraInfoRequest(battleId);
		try {
			HttpConnector.getInstance().sendRequest(context, "http://games.example/cogame/v04/op.jsp", req);
		} catch (NetworkException e) {
			e.printStackTrace();
			return null;
		}
		return req.items.isEmpty() ? null : (BattleInfo) req.items.get(0);
	}

	@Override
	public final void sendSmsPayment(final Activity activity, final String note, int type, int count, final String pageId, final SuccessCallback successCallback, final DismissCallback errorCallback, boolean result) {
		// ChargeTask receives the count, the constant 3, the page id and true; the type argument
		// is not passed on. SmsChargeResultCallback gets both the success and error callbacks.
		final Task smsPayment = new ChargeTask(this, count, 3, activity, pageId, true);
		runTaskWithProgress(activity, note, smsPayment, new SmsChargeResultCallback(this, successCallback, activity, errorCallback), false);
	}

	@Override
	public final void sendSmsRequest(final Activity activity, final String note, final int type, int count, final String pageId, final SuccessCallback successCallback, final DismissCallback errorCallback, boolean result) {
		// Reset each time an SMS confirmation dialog is built.
		dialogPending = false;

		AlertDialog dialog = new AlertDialog.Builder(activity).create();

		String desc = "";
		// type picks the title: 0 activate, 1 recharge, 2 bind, 3 buy item. Any other value leaves
		// the title empty.
		if (type == 0) {
			desc = "激活游戏";
		} else if (type == 1) {
			desc = "充值游戏";
		} else if (type == 2) {
			desc = "免费绑定";
		} else if (type == 3) {
			desc = "购买道具";
		}
		dialog.setTitle(desc);

		desc = "";

		// Type 2 shows fixed binding text. Type 3 uses the config 9 price, with 0 replaced by 2:
		// for example, count 2 with config 9 = 0 reads 2 messages at 2 each. Other types use
		// config 8 for type 0 and config 9 otherwise, with no zero fallback.
		if (type == 2) {
			desc = "\n绑定方便通知你领取奖品,还送200豆哦!\n\n将发送1条短信,运营商将收取0.15元短信费. \n\n客服详询: 01000000000";
		} else if (type == 3) {
			int fen = Apis.getInstance().getChargeService().getConfigValue(9);
			fen = fen == 0 ? 2 : fen;
			desc = "您将选择使用示例公司提供的彩信DIY业务, 将发送" + count + "条短信, 资费" + fen + "元/条, 不含通讯费, 选择继续则开始使用服务, 选择返回则不扣费, 客服电话010-00000000";
		} else {
			desc = "您将选择使用示例公司提供的彩信DIY业务, 将发送" + count + "条短信, 资费" + Apis.getInstance().getChargeService().getConfigValue(type == 0 ? 8 : 9) + "元/条, 不含通讯费, 选择继续则开始使用服务, 选择返回则不扣费, 客服电话010-00000000";
		}

		dialog.setMessage(desc);

		dialog.setOnDismissListener(new SmsDialogDismissListener(this, null));

		dialog.setButton("返回", new CancelDialogListener(this));

		// Unlike sendSmsWithDetails, the confirm button passes the caller's own count, type,
		// pageId, result flag and success callback.
		dialog.setButton2("继续", new ConfirmChargeListener(this, activity, note, count, type, pageId, result, successCallback, null));
		dialog.show();

	}

	@Override
	public final HallSettings getSettings() {
		// Never returns null, and every call returns the same instance, so changes made through it
		// are seen by all callers.
		if (cachedInfo == null)
			cachedInfo = new HallSettings();
		return cachedInfo;
	}

	@Override
	public final HallState getLocalState() {
		return gameHallState;
	}

	@Override
	public final String getHallUrl() {
		// Returns the session token stored by getSession; it is null before a successful session
		// request.
		return sessionToken;
	}

	@Override
	public final boolean isAvailable(String userId) {
		AvailabilityRequest req = new AvailabilityRequest(userId);
		try {
			HttpConnector.getInstance().sendRequest(context, "http://games.example/cogame/v04/op.jsp", req);
		} catch (NetworkException e) {
			e.printStackTrace();

		}
		// After a network error the exception is only printed, and the result still comes from
		// req.isSuccess().
		return req.isSuccess();
	}

	@Override
	public final BattleGroup getRecord(int type, String from) {
		// This getter and those that follow print a network error and return the request as it
		// stands, possibly unfilled; getConfig is the one that returns null instead.
		BattleGroup bg = new BattleGroup(type, from);
		try {
			HttpConnector.getInstance().sendRequest(context, "http://games.example/cogame/v04/op.jsp", bg);
		} catch (NetworkException e) {
			e.printStackTrace();

		}
		return bg;
	}

	@Override
	public final AccountRequest getAccount() {
		AccountRequest req = new AccountRequest();
		try {
			HttpConnector.getInstance().sendRequest(context, "http://games.example/cogame/v04/op.jsp", req);
		} catch (NetworkException e) {
			e.printStackTrace();

		}
		return req;
	}

	@Override
	public final CardInfoRequest getProduct(String mobile) {
		CardInfoRequest ci = new CardInfoRequest(mobile);
		try {
			HttpConnector.getInstance().sendRequest(context, "http://games.example/cogame/v04/op.jsp", ci);
		} catch (NetworkException e) {
			e.printStackTrace();

		}
		return ci;
	}

	@Override
	public final TaskRequest getTask(int taskId) {
		TaskRequest req = new TaskRequest(taskId);
		try {
			HttpConnector.getInstance().sendRequest(context, "http://games.example/cogame/v04/op.jsp", req);
		} catch (NetworkException e) {
			e.printStackTrace();
		}
		return req;
	}

	@Override
	public final SubmitBattleScoreRequest createOrder(String bid, String score, String type) {
		SubmitBattleScoreRequest so = new SubmitBattleScoreRequest(bid, score, type);
		try {
			HttpConnector.getInstance().sendRequest(context, "http://games.example/cogame/v04/op.jsp", so);
		} catch (NetworkException e) {
			e.printStackTrace();

		}
		return so;
	}

	@Override
	public final NoticeRequest getNotice() {
		NoticeRequest req = new NoticeRequest();
		try {
			HttpConnector.getInstance().sendRequest(context, "http://games.example/cogame/v04/op.jsp", req);
		} catch (NetworkException e) {
			e.printStackTrace();

		}
		return req;
	}

	@Override
	public final UserInfoRequest getUserInfo(String uid) {
		UserInfoRequest req = new UserInfoRequest(uid);
		try {
			HttpConnector.getInstance().sendRequest(context, "http://games.example/cogame/v04/op.jsp", req);
		} catch (NetworkException e) {
			e.printStackTrace();

		}
		return req;
	}

	@Override
	public final ConfigRequest getConfig() {
		ConfigRequest req = new ConfigRequest();
		try {
			HttpConnector.getInstance().sendRequest(context, "http://games.example/cogame/v04/op.jsp", req);
		} catch (NetworkException e) {
			e.printStackTrace();
			// Unlike its neighbours, a failure here yields null, so callers must check before
			// reading any config.
			req = null;
		}
		return req;
	}

	@Override
	public final OrderRequest getOrder(String orderUId) {
		OrderRequest order = new OrderRequest(orderUId);
		try {
			HttpConnector.getInstance().sendRequest(context, "http://games.example/cogame/v04/op.jsp", order);
		} catch (NetworkException e) {
			e.printStackTrace();

		}
		return order;
	}

	@Override
	public final PriceItemRequest getPriceItem(int priceId, int cid) {
		PriceItemRequest priceReq = new PriceItemRequest(0, 1);
		try {
			HttpConnector.getInstance().sendRequest(context, "http://games.example/cogame/v04/op.jsp", priceReq);
		} catch (NetworkException e) {
			e.printStackTrace();

		}
		return priceReq;
	}

	final CmdCostRequest requestChallengeStatus(int cmdType, int count) {
		CmdCostRequest challengeCost = new CmdCostRequest(cmdType, count);
		try {
			HttpConnector.getInstance().sendRequest(context, "http://games.example/cogame/v04/op.jsp", challengeCost);
		} catch (NetworkException e) {
			Log.w("gamehallserviceImpl_submitchallengeresult", e.toString());
			// A failure is marked on the request itself, so the returned object reports it through
			// isSuccess instead of throwing.
			challengeCost.setSuccess(false);
		}
		return challengeCost;
	}

	@Override
	public final ItemQueryRequest queryItem(String vendor, int id) {
		ItemQueryRequest req = new ItemQueryRequest(vendor, id);
		try {
			HttpConnector.getInstance().sendRequest(context, "http://games.example/cogame/v04/op.jsp", req);
		} catch (NetworkException e) {
			e.printStackTrace();

		}
		return req;
	}

	@Override
	public final ItemListRequest queryItemList(String vendor, String name, int page, int count) {
		ItemListRequest req = new ItemListRequest(vendor, name, page, count);
		try {
			HttpConnector.getInstance().sendRequest(context, "http://games.example/cogame/v04/op.jsp", req);
		} catch (NetworkException e) {
			e.printStackTrace();

		}
		return req;
	}

	public final UserInfoSubmitRequest submitUserInfo(String user, String pass, String imei) {
		UserInfoSubmitRequest req = new UserInfoSubmitRequest(user, pass, imei);
		try {
			HttpConnector.getInstance().sendRequest(context, "http://games.example/cogame/v04/op.jsp", req);
		} catch (NetworkException e) {
			e.printStackTrace();

		}
		return req;
	}

	@Override
	public final TopBoardRequest queryFriends(String from) {
		// The five queries from here share send(); each returns its own request, filled by the
		// response or, after a network error, unchanged from construction.
		return send(new TopBoardRequest(from));
	}

	@Override
	public final LotteryItem queryGroup(String cardType) {
		return send(new LotteryItem(cardType));
	}

	@Override
	public final GameEntry queryBattles(int type, int page) {
		return send(new GameEntry(type, page));
	}

	@Override
	public final AchievementItem queryRank() {
		return send(new AchievementItem());
	}

	@Override
	public final ExchangeResponse exchange(String userId, int amount) {
		return send(new ExchangeResponse(userId, amount));
	}

	/** Sends a hall query; on a network error the request comes back unfilled. */
	private <T extends BaseRequest> T send(T req) {
		try {
			HttpConnector.getInstance().sendRequest(context, "http://games.example/cogame/v04/op.jsp", req);
		} catch (NetworkException e) {
			e.printStackTrace();
		}
		// Being generic, send hands back the caller's own request type, so the query methods need
		// no cast.
		return req;
	}

	@Override
	public final String getWeeklyPrize() {
		StandardPrizeInfo req = send(new StandardPrizeInfo());
		if (req.prizes == null)// also after a network error: nothing was parsed
			return null;
		StringBuilder sb = new StringBuilder();
		// Prizes are joined with a newline between items and none before the first, so [a, b, c]
		// gives "a\nb\nc". An empty list gives "", while null prizes give null above.
		for (Object item : req.prizes)
			sb.append(sb.length() > 0 ? "\n" : "").append(item);
		return sb.toString();
	}

	@Override
	public final boolean findPassword(String userId) {
		// Delegates to isAvailable with the same user id, so both methods send the same
		// availability request and return its success flag.
		return isAvailable(userId);
	}
}
