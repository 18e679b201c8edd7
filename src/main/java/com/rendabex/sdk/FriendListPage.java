/*
 * Shows one player's profile with a follow toggle and loads that profile from the server.
 * loadPlayer fetches the user in the background, copies the row's follow flag onto it and hands it
 * to PageResultCallback. If a user was found, it then points the follow button's tag at the row. A
 * click runs FollowRequestTask and FollowResultHandler on whatever FriendInfo is in that tag, and
 * the handler flips the flag on success. The instance is shared, and followButton is the button of
 * the latest profile built, which the handler relabels.
 */
package com.rendabex.sdk;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

/**好友列表主页面*/
public class FriendListPage extends BasePage implements View.OnClickListener {

	/**
	 * One shared page. getInstance() rebinds game and flipper on every call, so the last caller's
	 * values are used.
	 */
	private static FriendListPage instance = new FriendListPage();

	private FriendListPage() {

	}

	public synchronized static FriendListPage getInstance(RendaBex rendaBex, ViewFlipper viewFlipper) {
		instance.game = rendaBex;
		instance.flipper = viewFlipper;

		return instance;
	}

	@Override
	public final BasePage getPage() {
		return instance;
	}

	/**
	 * Created anew by each showPlayer call. Its tag holds the FriendInfo a click will follow or
	 * unfollow.
	 */
	Button followButton;

	/**
	 * Opens a board row's player as the server describes him (getUserInfo), not the row's partial
	 * data. The answer has no follow state for the asker, so it stays with the row: the button
	 * follows and unfollows through the row, whose flag the next load shows.
	 */
	public final void loadPlayer(final FriendInfo row) {
		runTask("正在加载...", new Task() {
			public Object call() {
				UserInfoRequest req = Apis.getInstance().getGamehallService().getUserInfo(row.uid);
				// A failed request yields null, which still goes to PageResultCallback but leaves
				// the button's tag unchanged.
				if (!req.isSuccess())
					return null;
				req.user.followed = row.followed;
				return req.user;
			}
		}, new ResultCallback() {
			public void onResult(Object user) {
				new PageResultCallback(game, FriendListPage.class).onResult(user);
				// Swapping the tag makes later clicks act on the list row, not the fetched user,
				// so the flag FollowResultHandler flips is the row's.
				if (user != null)
					followButton.setTag(row);
			}
		});
	}

	/**
	 * Clears the page and adds a new view to the flipper: a title, a column of the player's
	 * fields, and a follow button pinned to the right edge.
	 */
	public final void showPlayer(FriendInfo playerInfo) {
		clearPage();
		// 最外层容器
		LinearLayout parent = createLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, LinearLayout.VERTICAL);

		// 标题
		View v = createTitleView(playerInfo.name);

		RelativeLayout _container = new RelativeLayout(game);

		RelativeLayout.LayoutParams _containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		_container.setLayoutParams(_containerParams);
		_container.setPadding(DisplayHelper.spacingLarge, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge, 0);

		LayoutParams textParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		textParams.setMargins(0, 8, 0, 0);

		LinearLayout parent_text = new LinearLayout(game);
		LayoutParams parent_textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		parent_text.setLayoutParams(parent_textParams);
		parent_text.setOrientation(LinearLayout.VERTICAL);

		// 部分用户资料
		TextView name = new TextView(game);
		name.setText(playerInfo.name);
		name.getPaint().setFakeBoldText(true);

		TextView gender = new TextView(game);
		gender.setLayoutParams(textParams);
		gender.setText("性别:" + playerInfo.getGender());

		TextView age = new TextView(game);
		age.setLayoutParams(textParams);
		age.setText("年龄:" + playerInfo.age + "岁");

		TextView score = new TextView(game);
		score.setLayoutParams(textParams);
		score.setText("总积分:" + playerInfo.score);
		
		TextView rank = new TextView(game);
		rank.setLayoutParams(textParams);
		rank.setText("等级:" + playerInfo.rank);

		TextView tomBean = new TextView(game);
		tomBean.setLayoutParams(textParams);
		tomBean.setText("tom豆:" + playerInfo.beans);
		
		TextView goldCount = new TextView(game);
		goldCount.setLayoutParams(textParams);
		goldCount.setText("金牌:" + playerInfo.goldCount);

		TextView phone = new TextView(game);
		phone.setLayoutParams(textParams);
		phone.setText("手机号:" + playerInfo.phone);

		TextView qq = new TextView(game);
		qq.setLayoutParams(textParams);
		qq.setText("QQ号:" + playerInfo.qq);

		TextView address = new TextView(game);
		address.setLayoutParams(textParams);
		address.setText("住址:" + playerInfo.address);

		// Display order is set here, not by creation order: name, level, beans, gold medals,
		// score, phone, age, gender, address, QQ.
		parent_text.addView(name);
		parent_text.addView(rank);
		parent_text.addView(tomBean);
		parent_text.addView(goldCount);
		parent_text.addView(score);
		parent_text.addView(phone);
		parent_text.addView(age);
		parent_text.addView(gender);
		parent_text.addView(address);
		parent_text.addView(qq);

		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		// 关注/取消关注按钮
		followButton = new Button(game);
		// The tag starts as the shown player; loadPlayer may swap it for the list row afterwards.
		followButton.setTag(playerInfo);

		DisplayHelper.padButton(followButton);
		followButton.setOnClickListener(this);
		// The label names the action a click will take: a followed player offers 取消关注, others
		// offer 关注.
		String buttonText = playerInfo.followed ? "取消关注" : "关注";
		followButton.setText(buttonText);

		_container.addView(parent_text);
		_container.addView(followButton, buttonParams);

		parent.addView(v);
		parent.addView(_container);

		flipper.addView(parent);

	}

	@Override
	public final String getPageId() {
		return "";
	}

	@Override
	public void onClick(View view) {
		// Views with no tag are ignored.
		if (view == null || view.getTag() == null) {
			return;
		}
		FriendInfo player = (FriendInfo) view.getTag();
		if (player != null) {
			// The request and its handler share one FriendInfo, so the flag that is flipped
			// belongs to the object whose state chose the request.
			runTask("操作中...", new FollowRequestTask(this, player), new FollowResultHandler(this, player));
		}
	}
}
