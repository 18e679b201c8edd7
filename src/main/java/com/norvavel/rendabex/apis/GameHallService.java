package com.norvavel.rendabex.apis;

import android.app.Activity;

import com.rendabex.sdk.AccountRequest;
import com.rendabex.sdk.BattleGroup;
import com.rendabex.sdk.BattleInfo;
import com.rendabex.sdk.CardInfoRequest;
import com.rendabex.sdk.ConfigRequest;
import com.rendabex.sdk.ChallengeListener;
import com.rendabex.sdk.DismissCallback;
import com.rendabex.sdk.AchievementItem;
import com.rendabex.sdk.ExchangeResponse;
import com.rendabex.sdk.GameEntry;
import com.rendabex.sdk.LotteryItem;
import com.rendabex.sdk.TopBoardRequest;
import com.rendabex.sdk.HallSettings;
import com.rendabex.sdk.ItemListRequest;
import com.rendabex.sdk.ItemQueryRequest;
import com.rendabex.sdk.HallState;
import com.rendabex.sdk.NoticeRequest;
import com.rendabex.sdk.OrderRequest;
import com.rendabex.sdk.PriceItemRequest;
import com.rendabex.sdk.SessionInfo;
import com.rendabex.sdk.SuccessCallback;
import com.rendabex.sdk.SubmitBattleScoreRequest;
import com.rendabex.sdk.TaskRequest;
import com.rendabex.sdk.UserInfoRequest;

import java.util.List;

/**
 * 游戏大厅管理接口
 */
public interface GameHallService {

	/**
	 * Apis.init builds the implementation and then writes channelId and gameId into the object
	 * returned by getSettings. getSettings therefore has to return one lasting HallSettings for
	 * those values to take effect.
	 */
	public void showView(Activity hostActivity, BattleInfo battleInfo, String retryKey);

	/**
	 * 开始单机游戏
	 * 
	 * @param hostActivity
	 */
	public void startSingleGame(Activity hostActivity);

	/**
	 * This has the same parameter list as sendSmsPayment below. Apis.payUI calls sendSmsPayment
	 * with productType 3, pageId "p13" and result true. Its count is the message count it has
	 * already checked against the daily limit.
	 */
	public void sendSmsRequest(Activity hostActivity, String dialogMessage, int productType, int count, String pageId, SuccessCallback successCallback, DismissCallback errorCallback,
			boolean result);

	/**
	 * 短信支付接口
	 * 
	 * @param hostActivity
	 * @param dialogMessage
	 * @param productType
	 * @param count
	 * @param pageId
	 * @param successCallback
	 * @param errorCallback
	 * @param result
	 */
	public void sendSmsPayment(Activity hostActivity, String dialogMessage, int productType, int count, String pageId, SuccessCallback successCallback, DismissCallback errorCallback,
			boolean result);

	/**
	 * This adds texts for title, message, cancelText and confirmText to the sendSmsPayment parameters.
	 */
	public void sendSmsWithDetails(Activity hostActivity, String dialogMessage, int productType, int count, String pageId, SuccessCallback successCallback,
			DismissCallback errorCallback, boolean result, String title, String message, String cancelText, String confirmText);

	/**
	 * 设置并展示NOTICE
	 * 
	 * @param hostActivity
	 * @param battleId
	 * @param roomId
	 * @param serverId
	 * @param retryKey
	 */
	public void showNotice(Activity hostActivity, String battleId, String roomId, String serverId, String retryKey);

	public void showList(Activity hostActivity, String title, List opponents, ChallengeListener listener, String challengeId);
	
	public boolean isAvailable(String userId);

	public UserInfoRequest getUserInfo(String uid);

	public BattleGroup getRecord(int type, String from);

	public TaskRequest getTask(int taskId);

	public AccountRequest getAccount();

	public CardInfoRequest getProduct(String mobile);

	public SubmitBattleScoreRequest createOrder(String bid, String score, String type);

	public BattleInfo getExtra(String battleId);

	public OrderRequest getOrder(String orderId);

	public ItemListRequest queryItemList(String vendor, String name, int page, int count);

	public PriceItemRequest getPriceItem(int priceId, int cid);

	public ItemQueryRequest queryItem(String vendor, int itemId);

	public HallState getLocalState();

	public NoticeRequest getNotice();

	/**
	 * 获取config
	 * 
	 */
	public ConfigRequest getConfig();

	/**
	 * @return settings
	 */
	public HallSettings getSettings();

	/**
	 * 获得session
	 * 
	 * @return session
	 */
	public SessionInfo getSession();

	public String getHallUrl();

	public TopBoardRequest queryFriends(String from);

	public LotteryItem queryGroup(String cardType);

	public GameEntry queryBattles(int type, int page);

	public AchievementItem queryRank();

	public ExchangeResponse exchange(String userId, int amount);

	public String getWeeklyPrize();

	public boolean findPassword(String userId);
}
