package com.rendabex.sdk;

import android.widget.Toast;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

import java.util.HashMap;
import java.util.Map;

/**
 * Listener of the hall's "01" banner, for the advert entry of the page shown when an ad is tapped.
 * Result 1 saves the answer, result 2 claims the reward for that advert and shows it.
 */
public class FirstBannerListener extends AdListener implements Task, ResultCallback {
	final RendaBex game;
	AdvertItem item;
	/** The advert of the page where each ad was tapped, by ad id: the download ends on any page. */
	final Map<String, AdvertItem> tapped = new HashMap<String, AdvertItem>();

	public FirstBannerListener(RendaBex game) {
		this.game = game;
	}

	final AdvertItem currentItem(String answer) {
		PageTag tag = RendaBex.getCurrentPage();
		item = tag == null ? null : (AdvertItem) WelcomeRequest.advertMap.get(tag.page.getPageId());
		if (item != null) {
			item.answer = answer;
		}
		return item;
	}

	@Override
	public void onResult(String result, String answer) {
		item = "2".equals(result) ? tapped.remove(answer) : currentItem(answer);
		if (item == null) {
			return;
		}
		item.answer = answer;
		// Status 0 saves the answer, status 1 claims the reward (as BattleCallback does).
		item.status = "2".equals(result) ? "1" : "0";
		if ("2".equals(result)) {
			game.runNamedTask("1个豆, 2个豆, 好多豆", this, this);
		} else if ("1".equals(result)) {
			tapped.put(answer, item);
			game.runTask(this, null);
		}
	}

	@Override
	public Object call() {
		RewardResult reward = Apis.getInstance().getUserService().submitAdvert(item);
		if (reward != null && "1".equals(item.status))
			Apis.getInstance().getUserService().queryUser();// the bean checks take the reward in
		return reward;
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			Toast.makeText(game, ((RewardResult) result).amount + "豆到手!", Toast.LENGTH_SHORT).show();
		}
	}
}
