/*
 * Builds the accept-battle dialog and runs background tasks behind a progress dialog.
 * showBattleResult compares the player's beans with a charge-service config value. A player who is
 * short sees a recharge row; one who has enough gets a 继续 button. Both lead to the game hall view.
 * An ad panel is added when advert "p12" is enabled, and its banner reports to BattleCallback,
 * which can call runWithProgress back on this page. The single instance keeps whatever game and
 * flipper getInstance last set.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

import java.util.HashMap;

/**应战页*/
public final class BattlePage extends BasePage {

	/**
	 * One shared page; getInstance replaces game and flipper on each call.
	 */
	private static BattlePage instance = new BattlePage();

	private BattlePage() {
	}

	/**
	 * Synchronised so two callers cannot interleave the two assignments. Every caller gets the
	 * same object, so a later call changes game and flipper for earlier holders as well.
	 */
	public final synchronized static BattlePage getInstance(RendaBex rendaBex, ViewFlipper viewFlipper) {
		instance.game = rendaBex;
		instance.flipper = viewFlipper;

		return instance;
	}

	@Override
	public final BasePage getPage() {
		return instance;
	}

	/**
	 * Runs task on a background thread while a progress dialog shows msg. ProgressTask dismisses
	 * the dialog and hands the task's result to resultCallback on the main thread. The cancel
	 * listener is built with false, so cancelling the dialog does not stop the task.
	 */
	public final void runWithProgress(Activity activity, String msg, Task task, ResultCallback resultCallback, boolean canCancel) {
		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(msg);

		AsyncTask asyncTask = new ProgressTask(this, task, activity, progressDialog, resultCallback);

		DialogInterface.OnCancelListener cancelListener = new CancelListener(this, false, asyncTask);
		progressDialog.setOnCancelListener(cancelListener);

		// The task starts before the dialog is shown. When this is called on the main thread,
		// onPostExecute cannot run until this method returns, so dismiss comes after show.
		asyncTask.execute(new Object[0]);
		progressDialog.show();
	}

	/**
	 * Clears the page, then shows an AlertDialog on the game activity with the battle's player
	 * count and gold prize, the bean balance and the PK cost.
	 */
	public final void showBattleResult(BattleInfo battleInfo, String retryKey) {
		clearPage();
		AlertDialog.Builder builder = new AlertDialog.Builder(this.game);
		AlertDialog dialog = builder.create();
		dialog.setTitle("应战");
		StringBuffer message = new StringBuffer();
		message.append("本战书").append(battleInfo.playerCount).append("名玩家, 胜利赢").append(battleInfo.goldCount).append("块金牌.");
		message.append("\n");

		// append returns the same buffer, so prompt and message are one object holding both lines.
		StringBuffer prompt = message.append("你有" + Apis.MYSELF.beans + "豆, 花" + Apis.getInstance().getChargeService().getConfigValue(7)
				+ "豆去PK,这个可以有!");

		// Example: with 30 beans and a config value of 20 this is true, so the recharge row is
		// hidden and 继续 is added. With 10 beans it is false, and the recharge row is the way on.
		// Equal values count as enough.
		boolean hasEnoughBeans = (Apis.MYSELF.beans >= Apis.getInstance().getChargeService().getConfigValue(7)) ? true : false;

		ScrollView sView = new ScrollView(this.game);

		RendaBex rendaBex = game;
		String messageText = prompt.toString();

		// The map is created on demand so the lookup cannot fail on null. A missing "p12" entry
		// gives a null advertItem, which keeps the ad panel out.
		if (WelcomeRequest.advertMap == null)
			WelcomeRequest.advertMap = new HashMap<>();
		AdvertItem advertItem = (AdvertItem) WelcomeRequest.advertMap.get("p12");

		String userId = Apis.getInstance().getUserService().getUid();
		String adPostion = "01";

		AdBannerView adBanner = new AdBannerView(rendaBex, userId, adPostion);
		// The banner's results go to BattleCallback, which stores the answer on advertItem and may
		// reward the player.
		adBanner.setListener(new BattleCallback(this, advertItem, rendaBex, battleInfo, retryKey));

		// 一个container
		LinearLayout container = new LinearLayout(rendaBex);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// message_view 提示信息
		TextView msgView = new TextView(rendaBex);
		msgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		msgView.setText(messageText);
		msgView.setTextColor(Color.WHITE);
		msgView.setTextSize(18);
		msgView.setPadding(DisplayHelper.spacingLarge, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge);

		container.addView(msgView);

		// 每个item 的分隔线
		ImageView dividerView = new ImageView(rendaBex);
		dividerView.setImageDrawable(DisplayHelper.dividerDrawable);
		dividerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// 充值购买tom豆 的按钮
		LinearLayout rechargeItem = new LinearLayout(rendaBex);
		rechargeItem.setOrientation(LinearLayout.VERTICAL);
		rechargeItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rechargeItem.setPadding(DisplayHelper.spacingLarge, DisplayHelper.spacingLarge / 2, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge);

		TextView title = new TextView(rendaBex);
		title.setText("短信支付");
		title.setTextColor(DisplayHelper.colorAlt);
		title.setTextSize(20);

		TextView extra = new TextView(rendaBex);
		extra.setText(">");
		extra.setTextColor(DisplayHelper.colorAlt);

		LinearLayout titleArea = new LinearLayout(rendaBex);
		titleArea.setOrientation(LinearLayout.HORIZONTAL);
		titleArea.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		titleArea
				.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		titleArea.addView(extra, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
		titleArea.setPadding(0, DisplayHelper.spacingLarge, 0, 0);

		rechargeItem.addView(dividerView);
		rechargeItem.addView(titleArea);

		// The row is visible only when beans are short; clicking it opens the game hall view for
		// this battle.
		rechargeItem.setOnClickListener(new BattleClickListener(this, battleInfo, retryKey));

		if (hasEnoughBeans) {
			rechargeItem.setVisibility(View.GONE);
		} else {
			rechargeItem.setVisibility(View.VISIBLE);
		}

		// 免费领取tom豆 的按钮
		LinearLayout panel = new LinearLayout(rendaBex);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		panel.setPadding(DisplayHelper.spacingLarge, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge);

		LinearLayout titleArea2 = new LinearLayout(rendaBex);
		titleArea2.setOrientation(LinearLayout.HORIZONTAL);
		titleArea2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		titleArea2.setPadding(0, DisplayHelper.spacingLarge, 0, 0);

		TextView tDownload = new TextView(rendaBex);
		// A non-empty configured label replaces the built-in text.
		tDownload.setText(!"".equals(WelcomeRequest.rechargeAdvB) ? WelcomeRequest.rechargeAdvB : "点我得豆");
		tDownload.setTextColor(DisplayHelper.colorAlt);
		tDownload.setTextSize(20);

		TextView tDownloadIndicator = new TextView(rendaBex);
		tDownloadIndicator.setText((!"".equals(WelcomeRequest.rechargeAdvS) ? WelcomeRequest.rechargeAdvS : "点击后立即得tom豆\t") + ">");
		tDownloadIndicator.setTextColor(DisplayHelper.colorAlt);

		titleArea2.addView(tDownload, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		titleArea2.addView(tDownloadIndicator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
				0));

		ImageView divider2 = new ImageView(rendaBex);
		divider2.setImageDrawable(DisplayHelper.dividerDrawable);
		divider2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		panel.addView(divider2);
		panel.addView(titleArea2);
		panel.addView(adBanner);

		container.addView(rechargeItem);
		// The recharge row is always added and only its visibility changes. The ad panel with its
		// banner is added only when the p12 advert exists and is enabled.
		if (advertItem != null && advertItem.enabled) {
			container.addView(panel);
		}

		sView.addView(container);
		dialog.setView(sView);
		// Without enough beans the dialog gets no button, so the player leaves through the
		// recharge row or by cancelling.
		if (hasEnoughBeans) {
			dialog.setButton2("继续", new ContinueClickListener(this, battleInfo, retryKey));
		}

		dialog.show();
	}

	@Override
	public final String getPageId() {
		return "";
	}
}
