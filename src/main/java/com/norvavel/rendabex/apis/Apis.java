package com.norvavel.rendabex.apis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendabex.sdk.AdBannerView;
import com.rendabex.sdk.ApiRequest;
import com.rendabex.sdk.AsyncRequest;
import com.rendabex.sdk.BannerDialogListener;
import com.rendabex.sdk.ChargeService;
import com.rendabex.sdk.DisplayHelper;
import com.rendabex.sdk.FriendInfo;
import com.rendabex.sdk.GameHallServiceImpl;
import com.rendabex.sdk.ParseUtil;
import com.rendabex.sdk.PayDialogClickListener;
import com.rendabex.sdk.PayDialogListener;
import com.rendabex.sdk.PaySmsSendListener;
import com.rendabex.sdk.PhoneUtils;
import com.rendabex.sdk.SdkInfo;
import com.rendabex.sdk.SdkState;
import com.rendabex.sdk.SmsPayCallback;
import com.rendabex.sdk.UserService;
import com.rendabex.sdk.WelcomeRequest;
import com.norvavel.rendabex.MsgPushInfoService;
import com.norvavel.rendabex.RendaBex;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Random;

/**
 * Process-wide singleton behind the SDK entry points. The service fields stay null until init
 * runs, so every instance getter needs init first, as do payUI, clientRecorder and the banner
 * branch of buildDialogView.
 */
public class Apis {
	
	/**
	 * These are the fallback billing port and command, decoded from tompkgame.properties in init.
	 * The getters at the end prefer the WelcomeRequest values whenever those are non-null.
	 */
	private static String tompkgamepayport = "";
	private static String tompkgamepaycommand = "";
	
	public static String PAY_SMS_COUNT = "smscount";

	static boolean isPay = false;
	
	public static FriendInfo MYSELF;
	/**
	 * 单例实例
	 */
	private static final Apis _instance = new Apis();
	/** 游戏大厅管理类句柄 */
	private GameHallService gamehallService;
	/** UI交互类 */
	private UserService userService;

	private ChargeService chargeservice;

	public static String OPEN_ID;

	private static final String CLIENT_OPEN = "c00";
	private static final String CLIENT_CLOSE = "c01";
	private static final int SMS_LIMIT = 15;

	public static int mFreeCount;

	/**
	 * 用户界面SDK监听
	 */
	private RendaBexListener game;

	private Apis() {
	}

	/**
	 * 获取接口类句柄
	 * 
	 * @return
	 */
	public static Apis getInstance() {
		return _instance;
	}

	/**
	 * 获取游戏大厅管理类句柄
	 * 
	 * @return
	 */
	public GameHallService getGamehallService() {
		return gamehallService;
	}

	/**
	 * 获取UI交互接口类句柄
	 * 
	 * @return
	 */
	public UserService getUserService() {
		return userService;
	}
	
	public ChargeService getChargeService(){
		return chargeservice;
	}
	/**
	 * SDK的版本号
	 * 
	 * @return
	 */
	public static final String getSDKVersion() {
		return SdkInfo.VERSION;
	}

	/**
	 * UI的版本号
	 * 
	 * @return
	 */
	public static final String getUIVersion() {
		return "rendabex_sdk_ui_global_v1.0";
	}

	/**
	 * Context句柄
	 */
	private Context _context;

	/**
	 * 设置用户界面SDK监听
	 * @param listener
	 */
	public void setGameListener(RendaBexListener listener) {
		game = listener;
	}

	/**
	 * 获取用户界面SDK监听
	 * @return
	 */
	public RendaBexListener getGameListener() {
		return game;
	}
	
	/**
	 * SDK初始化函数，并启动消息推送服务
	 */
	public void init(Context activity, int freeCount, String chId, String gameId, String cpId, String productId) {
		// serviceMode is cleared before delegating, and the push service is started only after
		// initialization has finished.
		SdkState.serviceMode = false;
		init(activity, freeCount, chId, gameId, cpId, productId, true);
		activity.startService(new Intent(activity, MsgPushInfoService.class));
	}
	/**
	 * SDK初始化函数
	 */
	public void init(Context activity, int freeCount, String chId, String gameId, String cpId, String productId, boolean isJSONData) {
		// The push service's init (isJSONData false) keeps what the game's init already set up.
		if (!isJSONData && gamehallService != null)
			return;
		mFreeCount = freeCount;
		_context = activity;
		// 初始化游戏大厅管理类
		gamehallService = new GameHallServiceImpl(activity);
		// 初始化UI交互类
		userService = new UserService(activity);
		
		chargeservice = new ChargeService();

		// These calls go through getInstance() and so read the fields just assigned; they must
		// stay after the three constructions above.
		getInstance().getUserService().init(activity, chId, gameId, cpId, productId, isJSONData);
		getInstance().getGamehallService().getSettings().channelId = chId;
		getInstance().getGamehallService().getSettings().gameId = gameId;
		getInstance().getGamehallService().getSettings();
		getInstance().getGamehallService().getSettings();
		// Without JSON data the product id comes from the local config; with it, the id comes from
		// the welcome request further down.
		if(!isJSONData){
			getInstance().getChargeService().setProductId(getInstance().getUserService().getLocalConfig().productId);
		}

		// 打开tompkgame.properties文件
		Properties prop = new Properties();
		// A missing or unreadable properties file is only logged; both keys then fall back to
		// empty strings.
		try {
			prop.load(_context.getAssets().open("tompkgame.properties"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		String real_tompkgamepayport = prop.getProperty("tompkgamepayport", "");
		String real_tompkgamepaycommand = prop.getProperty("tompkgamepaycommand", "");
		try {
			// Each property value is URL-decoded as UTF-8 and then passed through
			// ParseUtil.decode. An encoding failure is only logged and leaves the earlier field
			// value in place.
			tompkgamepayport = new String(ParseUtil.decode(URLDecoder.decode(real_tompkgamepayport, "UTF-8")));
			tompkgamepaycommand = new String(ParseUtil.decode(URLDecoder.decode(real_tompkgamepaycommand, "UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The client-open report is sent only in JSON mode.
		if(isJSONData){
			getInstance().getChargeService().setProductId(getInstance().getUserService().getWelcomeRequest().productId);
			onClientOpen();
			// MYSELF (the bean balance the challenge dialogs check) is loaded once here.
			getInstance().getUserService().queryUser();
		}

	}

	public void onClientOpen() {
		clientRecorder(Apis.CLIENT_OPEN);
	}

	public void onClientClose() {
		clientRecorder(Apis.CLIENT_CLOSE);
	}

	private void clientRecorder(String action) {
		// OPEN_ID is created once per process and reused for every later open and close report. It
		// holds ten decimal digits from a Random seeded with the current time, e.g. "4071936258".
		if (Apis.OPEN_ID == null) {
			Random r = new Random(new Date().getTime());
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < 10; i++) {
				b.append(r.nextInt(10));
			}
			Apis.OPEN_ID = b.toString();
		}
		// This uses _context, which is null until init has run.
		ApiRequest request = new ApiRequest(OPEN_ID, "p00", action, null, null);
		new AsyncRequest(_context, request).startAsync();
	}

	/**
	 * 支付对话框内容视图
	 * @param activity
	 * @param priceString
	 * @param isShowBabyTom
	 * @param listener
	 * @return
	 */
	public static View buildDialogView(Activity activity, String priceString, boolean isShowBabyTom , PayDialogListener listener){
		// Layout: the price text, then a clickable block with a divider and the "短信支付 >" row, then
		// the optional bean banner block. The whole lower block forwards clicks to listener, not
		// only its text.
		LinearLayout dialogContent = new LinearLayout(activity);
		dialogContent.setOrientation(LinearLayout.VERTICAL);
		dialogContent.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TextView price = new TextView(activity);
		price.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		price.setText(priceString);
		price.setTextColor(Color.WHITE);
		price.setTextSize(18);
		price.setPadding(DisplayHelper.spacingLarge, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge);
		dialogContent.addView(price);

		ImageView divide = new ImageView(activity);
		divide.setImageDrawable(DisplayHelper.dividerDrawable);
		divide.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout linearLayout = new LinearLayout(activity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout.setPadding(DisplayHelper.spacingLarge, DisplayHelper.spacingLarge/2, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge);

		TextView pay1 = new TextView(activity);
		pay1.setText("短信支付");
		pay1.setTextColor(DisplayHelper.colorAlt);
		pay1.setTextSize(20);
		TextView pay2 = new TextView(activity);
		pay2.setText(">");
		pay2.setTextColor(DisplayHelper.colorAlt);
		LinearLayout payContent = new LinearLayout(activity);
		payContent.setOrientation(LinearLayout.HORIZONTAL);
		payContent.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// Weight 1 lets the label take the free width, so the arrow with weight 0 sits at the
		// right edge.
		payContent.addView(pay1, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		payContent.addView(pay2, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0));
		payContent.setPadding(0, DisplayHelper.spacingLarge, 0, 0);

		linearLayout.addView(divide);
		linearLayout.addView(payContent);
		linearLayout.setOnClickListener(new PayDialogClickListener(listener));

		dialogContent.addView(linearLayout);

		if (isShowBabyTom) {
			// This reads the user id from the singleton, so the banner branch needs init to have
			// run.
			AdBannerView adBannerView = new AdBannerView(activity, Apis.getInstance().getUserService().getUid(), "01");
			adBannerView.setListener(new BannerDialogListener());
			LinearLayout tomBeanLayout = new LinearLayout(activity);
			tomBeanLayout.setOrientation(LinearLayout.VERTICAL);
			tomBeanLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			tomBeanLayout.setPadding(DisplayHelper.spacingLarge, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge);
			LinearLayout tomContent = new LinearLayout(activity);
			tomContent.setOrientation(LinearLayout.HORIZONTAL);
			tomContent.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			tomContent.setPadding(0, DisplayHelper.spacingLarge, 0, 0);
			TextView tomBeanTitle = new TextView(activity);
			tomBeanTitle.setText(WelcomeRequest.rechargeAdvB != "" ? WelcomeRequest.rechargeAdvB : "点我得豆");		
			tomBeanTitle.setTextColor(DisplayHelper.colorAlt);
			tomBeanTitle.setTextSize(20);
			TextView tomBeanTitle1 = new TextView(activity);
			tomBeanTitle1.setText((WelcomeRequest.rechargeAdvS != "" ? WelcomeRequest.rechargeAdvS : "点击后立即得tom豆\t") + ">");
			tomBeanTitle1.setTextColor(DisplayHelper.colorAlt);
			tomContent.addView(tomBeanTitle, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
			tomContent.addView(tomBeanTitle1, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0));
			
			ImageView tomDivide = new ImageView(activity);
			tomDivide.setImageDrawable(DisplayHelper.dividerDrawable);
			tomDivide.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			tomBeanLayout.addView(tomDivide);
			tomBeanLayout.addView(tomContent);
			tomBeanLayout.addView(adBannerView);

			dialogContent.addView(tomBeanLayout);
		}
		return dialogContent;
	}

	public static void showGreet(Context context) {
		// A value of -1 means no view id was stored, and then nothing is opened.
		int viewId = context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).getInt("openType", -1);
		if (viewId != -1) {
			Intent i = new Intent(context, RendaBex.class);
			i.putExtra("openType", 2);
			i.putExtra("load_view_id", viewId);
			context.startActivity(i);
		}
	}

	public static String getGreet(Context context) {
		// The stored message is removed after reading, so it is returned only once. Later calls
		// get WelcomeRequest.greet, and a null result becomes "".
		String content = context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).getString("msginfo", WelcomeRequest.greet);
		context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit().remove("msginfo").commit();
		return content == null ? "" : content;
	}

	public static void payUI(final Activity activity, final int code , final OnPayFinish finish) {
		if (!PhoneUtils.checkSimState(activity)) {
			Toast.makeText(activity, "支付失败！", Toast.LENGTH_SHORT).show();
			finish.onPayFinish(false);
		}else {
			// The stored value packs date and count as MMdd*100 plus the messages sent that day.
			// On 15 March with 4 sent it is 31504; intDate is 31500, num is 4, and min and max are
			// both 315. The default 100000 gives max 1000, which no MMdd reaches, so the first
			// call always resets.
			int count = activity.getSharedPreferences(PAY_SMS_COUNT, Context.MODE_PRIVATE).getInt(PAY_SMS_COUNT, 100000);
			SimpleDateFormat s = new SimpleDateFormat("MMdd");
			String dtStr = s.format(new Date());
			int intDate = Integer.valueOf(dtStr + "00");
			int num = Math.abs(count - intDate);
			int min = intDate / 100;
			int max = count / 100;//记录中的日期
			// A different day resets the record to intDate, meaning a count of zero, and the limit
			// check is skipped for this call.
			if (min - max != 0) {
				activity.getSharedPreferences(PAY_SMS_COUNT, Context.MODE_PRIVATE).edit().putInt(PAY_SMS_COUNT, intDate).commit();
			}else {
				// code is counted as the number of messages this payment sends. With 13 already
				// sent, code 3 gives 16 > SMS_LIMIT and the payment is refused.
				if (num % 100 + code > SMS_LIMIT) {
					Toast.makeText(activity, "当天可发送短信已用尽！", Toast.LENGTH_LONG).show();
					if(finish!=null ){
						Toast.makeText(activity, "支付失败！", Toast.LENGTH_SHORT).show();
						finish.onPayFinish(false);
					}
					return;
				}
			}
			// The record is read again after a possible reset, so the listener gets the current
			// day's value.
			final int count1 = activity.getSharedPreferences(PAY_SMS_COUNT, Context.MODE_PRIVATE).getInt(PAY_SMS_COUNT, 100000);
			getInstance().getGamehallService().sendSmsPayment(activity,
					"短信发送中...", 3, code,
					"p13",new PaySmsSendListener(activity, count1, code, finish), new SmsPayCallback(finish,activity),true);		
		}
	}

	public static String getPropsBillingPort() {
		// A non-null server value wins even when it is empty.
		if (WelcomeRequest.payPort != null) {
			return WelcomeRequest.payPort;
		}
		return tompkgamepayport;
	}

	public static String getPropsBillingContent() {
		if (WelcomeRequest.payCommand != null) {
			return WelcomeRequest.payCommand;
		}
		return tompkgamepaycommand;
	}
	
	

}
