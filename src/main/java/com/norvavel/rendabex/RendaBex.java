/*
 * Runs a single-activity page navigator: each page is built into one shared ViewFlipper, and page
 * views it replaces can be saved in a back stack list so Back can restore them. loadPage maps a
 * page id to a page class and loading prompt, then hands a PageTask and PageResultCallback to
 * runNamedTask. showPage dispatches on the page class: for most classes it optionally saves the
 * current view, clears the flipper and asks that page's singleton to draw into it. queryData
 * fetches per-page data by page id, and loadTab shows or hides one of two banners according to the
 * advert map. onCreate builds the layout and picks the first page from a stored open type, while
 * onKeyDown sends Back either to goBack or to a reset onto the home page.
 */
package com.norvavel.rendabex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.rendabex.sdk.AchievementItem;
import com.rendabex.sdk.AchievementPage;
import com.rendabex.sdk.AdBannerView;
import com.rendabex.sdk.AdvertItem;
import com.rendabex.sdk.AsyncRequest;
import com.rendabex.sdk.BasePage;
import com.rendabex.sdk.BattleDetailPage;
import com.rendabex.sdk.BattleGroup;
import com.rendabex.sdk.BattleInfo;
import com.rendabex.sdk.BattleListPage;
import com.rendabex.sdk.BattleResultPage;
import com.rendabex.sdk.Callback;
import com.rendabex.sdk.CouponPage;
import com.rendabex.sdk.DisplayHelper;
import com.rendabex.sdk.EditPage;
import com.rendabex.sdk.FirstBannerListener;
import com.rendabex.sdk.FriendInfo;
import com.rendabex.sdk.FriendInvitePage;
import com.rendabex.sdk.FriendListPage;
import com.rendabex.sdk.FriendRankPage;
import com.rendabex.sdk.GameEntry;
import com.rendabex.sdk.GameGroupPage;
import com.rendabex.sdk.GestureListener;
import com.rendabex.sdk.HomePage;
import com.rendabex.sdk.InboxPage;
import com.rendabex.sdk.LotteryItem;
import com.rendabex.sdk.LotteryPage;
import com.rendabex.sdk.MsgParams;
import com.rendabex.sdk.MoreGamesPage;
import com.rendabex.sdk.NewsItem;
import com.rendabex.sdk.NewsPage;
import com.rendabex.sdk.NotifyReceiver;
import com.rendabex.sdk.PageHandler;
import com.rendabex.sdk.PageManager;
import com.rendabex.sdk.PageResultCallback;
import com.rendabex.sdk.PageTag;
import com.rendabex.sdk.PageTask;
import com.rendabex.sdk.PageViewFlipper;
import com.rendabex.sdk.ParentPage;
import com.rendabex.sdk.ProfilePage;
import com.rendabex.sdk.ResultCallback;
import com.rendabex.sdk.RunNamedTaskAsync;
import com.rendabex.sdk.RunTaskAsync;
import com.rendabex.sdk.SecondBannerListener;
import com.rendabex.sdk.SharePage;
import com.rendabex.sdk.ShareInfo;
import com.rendabex.sdk.ShareSmsPage;
import com.rendabex.sdk.SplashPage;
import com.rendabex.sdk.Task;
import com.rendabex.sdk.TopBoardPage;
import com.rendabex.sdk.TopBoardRequest;
import com.rendabex.sdk.UserRef;
import com.rendabex.sdk.WelcomeRequest;
import com.norvavel.rendabex.apis.Apis;

import java.util.ArrayList;

public class RendaBex extends Activity {

	/**
	 * Set in onCreate from the "from" intent extra, so it is null when the extra is absent; the
	 * value "c03" makes onCreate open the icon-index page regardless of the stored open type.
	 */
	public static String fromSource = "";

	/**
	 * Static root built in onCreate, with the tab bar pinned to the bottom and the flipper above
	 * it.
	 */
	private static RelativeLayout rootLayout;

	/**
	 * Static so getCurrentPage and other classes can reach it without an instance; child 0 is
	 * treated as the page on screen.
	 */
	public static ViewFlipper viewFlipper;
	/**
	 * Page views taken out of the flipper, oldest first: pushCurrentView appends, goBack restores
	 * and removes the last entry, and onKeyDown reads entry 0 as the bottom page.
	 */
	private ArrayList pageStack;
	/**
	 * Bottom bar that receives the banner views, which switchTab adds only when it first needs
	 * each one.
	 */
	private LinearLayout tabContainer;

	/**
	 * Launch mode read once in onCreate; values 0 to 4 each pick a start page, and any other value
	 * loads no page.
	 */
	private int openType;

	/**
	 * Each banner is created at most once by switchTab and afterwards only toggled between visible
	 * and gone.
	 */
	private AdBannerView firstTab;
	private AdBannerView secondTab;

	/**
	 * Created in the constructor so it already exists when onCreate registers it; onDestroy
	 * unregisters it.
	 */
	private BroadcastReceiver notifyReceiver;
	public GestureDetector gestureDetector;

	public RendaBex() {
		pageStack = new ArrayList();
		notifyReceiver = new NotifyReceiver(this);
	}

	/**
	 * Returns null unless the flipper exists, has a first child and that child's tag is a PageTag,
	 * so callers must check for null before reading its fields.
	 */
	public static PageTag getCurrentPage() {
		PageTag tag = null;
		if ((viewFlipper != null) && (viewFlipper.getChildCount() > 0)
				&& (viewFlipper.getChildAt(0) != null)
				&& (viewFlipper.getChildAt(0).getTag() != null)
				&& ((viewFlipper.getChildAt(0).getTag() instanceof PageTag))) {
			tag = (PageTag) viewFlipper.getChildAt(0).getTag();
		}
		return tag;
	}

	/**
	 * Every id not listed, such as "p07", falls back to HomePage with a generic loading prompt,
	 * while "p01" uses HomePage with no prompt at all. The id and param go into the PageTask, and
	 * the chosen class goes into the PageResultCallback.
	 */
	public final void loadPage(String pageId, Object param) {
		String promt;
		Class pageClass;
		if ("p01".equals(pageId)) {
			pageClass = HomePage.class;
			promt = null;
		} else if ("p02".equals(pageId)) {
			pageClass = GameGroupPage.class;
			promt = "好游戏, 一起玩";
		} else if ("p03".equals(pageId)) {
			pageClass = BattleListPage.class;
			promt = "翻翻战书更健康";
		} else if ("p04".equals(pageId)) {
			pageClass = LotteryPage.class;
			promt = "总有一天, 我会中大奖的";
		} else if ("p05".equals(pageId)) {
			pageClass = ProfilePage.class;
			promt = "亲, 你的资料全了没";
		} else if ("p06".equals(pageId)) {
			pageClass = TopBoardPage.class;
			promt = "排排坐，看谁是英雄";
		} else if ("p09".equals(pageId)) {
			pageClass = MoreGamesPage.class;
			promt = "更多游戏, 更多欢乐";
		} else if ("p10".equals(pageId)) {
			pageClass = AchievementPage.class;
			promt = "战功什么的都是浮云";
		} else if ("p14".equals(pageId)) {
			pageClass = ShareSmsPage.class;
			promt = "分享, 一直是个好习惯";
		} else {
			pageClass = HomePage.class;
			promt = "正在加载";
		}
		runNamedTask(promt, new PageTask(this, pageId, param),
				new PageResultCallback(RendaBex.this, pageClass));
	}

	/**
	 * Saves the flipper's first child before clearViews removes it; an empty flipper adds nothing,
	 * and the cast requires that child to be a ViewGroup.
	 */
	private void pushCurrentView() {
		if (RendaBex.viewFlipper.getChildCount() > 0) {
			pageStack.add((ViewGroup) viewFlipper.getChildAt(0));
		}
	}

	/**
	 * "01" shows the first banner and hides the second, "02" does the reverse, and "00" hides
	 * both; any other string leaves both unchanged. New banners are built with the current user's
	 * uid and the type string.
	 */
	private void switchTab(String pageId) {
		if ("01".equals(pageId)) {
			if (firstTab == null) {
				firstTab = new AdBannerView(this, Apis.getInstance()
						.getUserService().getUid(), "01");
				firstTab.setListener(new FirstBannerListener(this));
				tabContainer.addView(firstTab);
			}
			firstTab.setVisibility(View.VISIBLE);
			if (secondTab != null) {
				secondTab.setVisibility(View.GONE);
			}
		} else if ("02".equals(pageId)) {
			if (secondTab == null) {
				secondTab = new AdBannerView(this, Apis.getInstance()
						.getUserService().getUid(), "02");
				secondTab.setListener(new SecondBannerListener(this));
				tabContainer.addView(secondTab);
			}
			secondTab.setVisibility(View.VISIBLE);
			if (firstTab != null) {
				firstTab.setVisibility(View.GONE);
			}
		} else if ("00".equals(pageId)) {
			if (firstTab != null) {
				firstTab.setVisibility(View.GONE);
			}
			if (secondTab != null) {
				secondTab.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Discards whatever the flipper holds, so a caller that wants Back to return to it must call
	 * pushCurrentView first.
	 */
	private static void clearViews() {
		if (viewFlipper != null) {
			viewFlipper.removeAllViews();
		}
	}

	/**
	 * Starts from a boxed 0, so page ids without a branch, such as "p14", return 0. For "p01" the
	 * result is 1 only when launched from a notification, and queryUser runs in both cases.
	 */
	public final Object queryData(String pageId, Object param) {
		Object data = 0;
		if ("p01".equals(pageId)) {
			Intent intent = getIntent();
			boolean isFromNotify = intent
					.getBooleanExtra("isFromNotify", false);
			if (isFromNotify == true) {
				int msgId = intent.getIntExtra("msgid", 0);
				int msgType = intent.getIntExtra("msgtype", 0);

				// Both numbers travel as decimal strings: msgtype 3 and msgid 42 give
				// MsgParams("3", "42"), with a missing extra becoming "0".
				MsgParams msg = new MsgParams(new StringBuilder().append(
						msgType).toString(), new StringBuilder().append(msgId)
						.toString());
				AsyncRequest asyncRequest = new AsyncRequest(this, msg);
				asyncRequest.startAsync();
				data = 1;
			} else {
				data = 0;
			}
			Apis.getInstance().getUserService().queryUser();
		} else if ("p02".equals(pageId)) {
			data = Apis.getInstance().getGamehallService().getRecord(0, "c07");
		} else if ("p03".equals(pageId)) {
			Apis.getInstance().getUserService().queryUser();// the accept dialog shows and checks these beans
			data = Apis.getInstance().getGamehallService().getRecord(1, "c08");
		} else if ("p04".equals(pageId)) {
			data = Apis.getInstance().getGamehallService().queryGroup("001");
		} else if ("p05".equals(pageId)) {
			data = Apis.getInstance().getUserService().queryUser();
		} else if ("p06".equals(pageId)) {
			Apis.getInstance().getUserService().queryUser();// the challenge dialog shows and checks these beans
			// A null or non-String param falls back to an empty filter, so queryFriends always
			// receives a String.
			if ((param == null) || !(param instanceof String)) {
				data = Apis.getInstance().getGamehallService().queryFriends("");
			} else {
				data = Apis.getInstance().getGamehallService()
						.queryFriends((String) param);
			}
		} else if ("p09".equals(pageId)) {
			data = Apis.getInstance().getGamehallService().queryBattles(0, 1);
		} else if ("p10".equals(pageId)) {
			data = Apis.getInstance().getGamehallService().queryRank();
		}
		return data;
	}

	/**
	 * With an empty stack Back closes the activity. Otherwise the flipper is emptied before the
	 * saved view is added back, so only one page is ever present. The restored page's handlers get
	 * onHide, and its banner is reloaded.
	 */
	public final void goBack() {
		if (pageStack.size() > 0) {
			if (RendaBex.viewFlipper != null) {
				RendaBex.viewFlipper.removeAllViews();
				ViewGroup view = (ViewGroup) pageStack
						.get(pageStack.size() - 1);
				// A saved view may have been hidden while off screen, so it is made visible again
				// before it is shown.
				view.setVisibility(View.VISIBLE);
				RendaBex.viewFlipper.addView(view);
				pageStack.remove(pageStack.size() - 1);
				RendaBex.viewFlipper.showPrevious();

				View v = view.getChildAt(0);
				if (v != null) {
					if (v.getTag() != null
							&& (v.getTag() instanceof PageHandler)) {
						((PageHandler) v.getTag()).onHide();
					}
				}
				// Expects the restored view's tag to be a PageTag or null; a page id taken from it
				// drives loadTab so the banner matches the restored page.
				PageTag tag = (PageTag) view.getTag();
				if (tag != null) {
					if (tag.handler != null) {
						tag.handler.onHide();
					}
					loadTab(tag.page.getPageId());
				}
			}
		} else {
			finish();
		}
	}

	/**
	 * Same as runNamedTask but with no loading prompt.
	 */
	public final void runTask(Task task, ResultCallback callback) {
		new RunTaskAsync(this, task, callback).execute();
	}

	/**
	 * backStack true saves the current view before the flipper is cleared, so goBack can return to
	 * it. The HomePage branch neither saves nor clears, and its param must be a non-null Integer
	 * or the unboxing throws. A class with no branch shows nothing.
	 */
	public final void showPage(Class pageClass, boolean backStack, Object param) {
		if (HomePage.class.equals(pageClass)) {
			// Casts param to Integer, so a null param throws on unboxing here.
			HomePage.getInstance(this, viewFlipper).showHome(
					((Integer) param).intValue());
		} else if (BattleListPage.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			BattleListPage.getInstance(this, viewFlipper).showBattleList(
					(BattleGroup) param, BattleListPage.defaultTab());
		} else if (GameGroupPage.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			GameGroupPage.getInstance(this, viewFlipper).showGameGroup(
					(BattleGroup) param, GameGroupPage.defaultTab());
		} else if (ProfilePage.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			ProfilePage.getInstance(this, viewFlipper).showProfile(
					(FriendInfo) param);
		} else if (AchievementPage.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			AchievementPage.getInstance(this, viewFlipper).showAchievement(
					(AchievementItem) param);
		} else if (CouponPage.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			CouponPage.getInstance(this, viewFlipper).show();
		} else if (SplashPage.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			SplashPage.getInstance(this, viewFlipper).show();
		} else if (BattleDetailPage.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			BattleDetailPage.getInstance(this, viewFlipper).showBattleDetail(
					(BattleInfo) param);
		} else if (FriendListPage.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			FriendListPage.getInstance(this, viewFlipper).showPlayer(
					(FriendInfo) param);
		} else if (FriendRankPage.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			FriendRankPage.getInstance(this, viewFlipper).showFriendRank(
					(FriendInfo) param);
		} else if (BattleResultPage.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			BattleResultPage.getInstance(this, viewFlipper).showBattleResult(
					(BattleInfo) param);
		} else if (EditPage.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			EditPage.getInstance(this, viewFlipper).show();
		} else if (SharePage.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			SharePage.getInstance(this, viewFlipper).showShare(
					(ShareInfo) param);
		} else if (InboxPage.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			InboxPage.getInstance(this, viewFlipper).show();
		} else if (ParentPage.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			ParentPage.getInstance(this, viewFlipper).showParent(
					(UserRef) param);
		} else if (FriendInvitePage.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			FriendInvitePage.getInstance(this, viewFlipper).showFriendInvite(
					(FriendInfo) param);
		} else if (LotteryPage.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			LotteryPage.getInstance(this, viewFlipper).showLottery(
					(LotteryItem) param);
		} else if (MoreGamesPage.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			MoreGamesPage.getInstance(this, viewFlipper).showMoreGames((GameEntry) param);
		} else if (NewsPage.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			NewsPage.getInstance(this, viewFlipper).showNews((NewsItem) param);
		} else if (TopBoardPage.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			TopBoardPage.getInstance(this, viewFlipper).showTopBoard((TopBoardRequest) param);
		} else if (PageManager.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			PageManager.getInstance(this, viewFlipper).showProfileEdit((FriendInfo) param);
		} else if (ShareSmsPage.class.equals(pageClass)) {
			if (backStack == true) {
				pushCurrentView();
			}
			clearViews();
			// Ignores param and draws from the shared WelcomeRequest.share and charge config value
			// 26.
			ShareSmsPage.getInstance(this, viewFlipper).showShareSms(WelcomeRequest.share,
					Apis.getInstance().getChargeService().getConfigValue(26));
		}
	}

	/**
	 * A missing map, a missing entry, a null entry or a disabled advert all lead to "00", which
	 * hides both banners. An enabled advert passes its type on, so a type other than "01" or "02"
	 * leaves the banners as they were.
	 */
	public final void loadTab(String pageId) {
		if ((WelcomeRequest.advertMap != null)
				&& (WelcomeRequest.advertMap.containsKey(pageId))) {
			AdvertItem advertItem = (AdvertItem) WelcomeRequest.advertMap
					.get(pageId);
			if ((advertItem != null) && (advertItem.enabled == true)) {
				switchTab(advertItem.type);
			} else {
				switchTab("00");
			}
		} else {
			switchTab("00");
		}
	}

	/**
	 * The prompt is passed through as given, so it can be null, as loadPage passes for "p01".
	 */
	public final void runNamedTask(String promt, Task task,
			ResultCallback callback) {
		new RunNamedTaskAsync(this, promt, task, callback).execute();
	}

	public final boolean isNetworkAvailable() {
		// No active network counts as unavailable.
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return (info != null) && (info.isAvailable());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and before any view is created so the views pick
		// it up.
		setTheme(android.R.style.Theme_Light_NoTitleBar);

		super.onCreate(savedInstanceState);

		// Registered here and unregistered in onDestroy, so the two calls must stay paired across
		// the activity's lifetime.
		registerReceiver(notifyReceiver, new IntentFilter(
				"broadcast_msg_action"));

		Intent intent = this.getIntent();

		// The stored open type is removed right after reading, so a later launch falls back to 0
		// unless something writes it again.
		openType = getSharedPreferences("rendabex", MODE_PRIVATE).getInt("openType", 0);
		getSharedPreferences("rendabex", MODE_PRIVATE).edit().remove("openType").commit();

		fromSource = intent.getStringExtra("from");

		DisplayHelper.initDisplay(this);

		// Listens through GestureListener, which holds this activity.
		gestureDetector = new GestureDetector(new GestureListener(this));

		rootLayout = new RelativeLayout(this);

		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		tabContainer = new LinearLayout(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tabContainer.setLayoutParams(params);
		// fixed id so the flipper can be laid out above the tab bar
		int tabContainerId = -1879048191;
		tabContainer.setId(tabContainerId);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);

		// Pages slide in from the left and out to the right as the flipper changes views.
		viewFlipper = new PageViewFlipper(this, this);

		viewFlipper.setInAnimation(this, android.R.anim.slide_in_left);

		viewFlipper.setOutAnimation(this, android.R.anim.slide_out_right);

		viewFlipper.setBackgroundDrawable(DisplayHelper.backgroundMainDrawable);

		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
		// The tab bar hugs the bottom; the flipper spans from the top down to the tab bar through
		// the ABOVE rule on the fixed id.
		layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams2.addRule(RelativeLayout.ABOVE, tabContainerId);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		rootLayout.addView(tabContainer, layoutParams1);
		rootLayout.addView(viewFlipper, layoutParams2);

		setContentView(rootLayout);

		// A "c03" source overrides the open type. Type 1 reads a stored view id and param,
		// removing both so they apply once, and falls back to home when no id is stored. Type 2
		// loads the icon-index page, type 3 loads "p14", and type 4 loads "p06" with "c10" as its
		// param.
		if ("c03".equals(fromSource)) {
			loadPage(WelcomeRequest.iconIndex, null);
		} else if (openType == 0) {
			loadPage("p01", 0);
		} else if (openType == 1) {
			String viewId = getSharedPreferences("rendabex", MODE_PRIVATE).getString(
					"load_view_id", null);
			getSharedPreferences("rendabex", MODE_PRIVATE).edit().remove("load_view_id")
					.commit();

			if (viewId != null) {
				String viewParam = getSharedPreferences("rendabex", MODE_PRIVATE).getString(
						"load_view_param", null);
				getSharedPreferences("rendabex", MODE_PRIVATE).edit().remove("load_view_param")
						.commit();
				loadPage(viewId, viewParam);
			} else {
				loadPage("p01", 0);
			}
		} else if (openType == 2) {
			loadPage(WelcomeRequest.iconIndex, null);
		} else if (openType == 3) {
			loadPage("p14", null);
		} else if (openType == 4) {
			loadPage("p06", "c10");
		}
	}

	/**
	 * Marks pages destroyed after unregistering the receiver; onResume clears the flag again.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(notifyReceiver);
		BasePage.destroyed = true;
	}

	/**
	 * Back is always consumed and returns true; every other key goes to the platform. On "p06" or
	 * "p99" the stack is cleared and either the saved bottom page, when it is "p01", or a fresh
	 * home page is shown. With stack [home, list] on "p06", home comes back and the list view is
	 * dropped.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent events) {
		boolean isSuper = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			View view = RendaBex.viewFlipper.getCurrentView();
			String pageId = "";
			if (view != null) {
				Object tag = view.getTag();
				if (tag instanceof PageTag) {
					pageId = ((PageTag) tag).page.getPageId();
				}
			}
			// These two pages jump to the bottom of the stack instead of stepping back one page.
			if (("p06".equals(pageId)) || ("p99".equals(pageId))) {
				if (pageStack.size() > 0) {
					// Entry 0 is the oldest saved view; it is reused only if its tag says "p01",
					// otherwise a fresh home page is built.
					ViewGroup bottomView = (ViewGroup) pageStack.get(0);
					bottomView.setVisibility(View.VISIBLE);
					RendaBex.viewFlipper.removeAllViews();
					PageTag tag = (PageTag) bottomView.getTag();
					if (tag != null && "p01".equals(tag.page.getPageId())) {
						RendaBex.viewFlipper.addView(bottomView);
						RendaBex.viewFlipper.showPrevious();
						if (tag != null) {
							if (tag.handler != null) {
								tag.handler.onHide();
							}
							loadTab(tag.page.getPageId());
						}
						pageStack.clear();
					} else {
						pageStack.clear();
						HomePage.getInstance(this, viewFlipper).showHome(0);
					}
				} else {
					RendaBex.viewFlipper.removeAllViews();
					pageStack.clear();
					HomePage.getInstance(this, viewFlipper).showHome(0);
				}
			} else if ((pageStack.size() > 0) || ("p01".equals(pageId))) {
				goBack();
			} else {
				RendaBex.viewFlipper.removeAllViews();
				pageStack.clear();
				HomePage.getInstance(this, viewFlipper).showHome(0);
			}
			isSuper = true;
		} else {
			isSuper = super.onKeyDown(keyCode, events);
		}

		return isSuper;
	}

	/**
	 * Item id 1 is the delete entry added by onPrepareOptionsMenu and calls the current page's
	 * callback when one is set. The cancel entry is added with the default id 0, so it only
	 * reaches the platform's handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			if ((getCurrentPage() != null) && (getCurrentPage().callback != null)) {
				Callback callback = getCurrentPage().callback;
				item.getItemId();
				callback.onFinish();
			}
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The menu is cleared and rebuilt each time it opens, so it has entries only while an EditPage
	 * is on screen and is empty otherwise.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		if ((getCurrentPage() != null)
				&& (getCurrentPage().pageClass == EditPage.class)) {
			menu.add(0, 1, 0, "删除");
			menu.add("取消");
		}

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Clears the destroyed flag that onDestroy sets, so pages see the activity as live again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		BasePage.destroyed = false;
	}

	/**
	 * Adds nothing to the platform's handling of stop.
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}
}
