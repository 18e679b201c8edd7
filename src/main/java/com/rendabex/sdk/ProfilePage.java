/*
 * Builds and shows a read-only profile screen for one user inside a ViewFlipper. One shared
 * instance is rebound to the current game and flipper by getInstance. showProfile must run after
 * that, since every view is created with game and added to flipper. The screen has a title view, a
 * white heading bar and a scrolling column of label/value rows. The column ends in a modify button
 * that leads to PageManager.
 */
package com.rendabex.sdk;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

public class ProfilePage extends BasePage{

	/**
	 * Created eagerly; every getInstance call overwrites game and flipper, so the last caller's
	 * values win.
	 */
	private static ProfilePage instance = new ProfilePage();

	private ProfilePage(){
	}

	/**
	 * Builds one horizontal row with a 20sp label and a 16sp value. Top and bottom margins are a
	 * third of spacingLarge, so each is 10 pixels when it is 30.
	 */
	private LinearLayout createRow(String name,String value){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);   
		params.setMargins(0, DisplayHelper.spacingLarge/3, 0, DisplayHelper.spacingLarge/3);   
		LinearLayout layout = new LinearLayout(this.game);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(params);
		TextView nameView = createTextView(name,20);
		layout.addView(nameView);
		TextView valueView = createTextView(value,16);
		layout.addView(valueView);
		return layout;
	}

	private TextView createTextView(String msg,int size){
		TextView tv = new TextView(game);
		tv.setText(msg);
		tv.setTextSize(size);
		return tv;
	}

	public static synchronized ProfilePage getInstance(RendaBex game, ViewFlipper flipper)
	{
		instance.game = game;
		instance.flipper = flipper;
		return instance;
	}

	@Override
	public final BasePage getPage() {
		return instance;
	}

	public final void showProfile(final FriendInfo user){
		clearPage();
		LinearLayout content = createLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
		View header = createTitleView("个人资料");


		TextView tv = new TextView(game);

		tv.setBackgroundResource(DisplayHelper.layoutBgHeadId);
		tv.setText("我的个人资料");
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding(DisplayHelper.spacingLarge/2, DisplayHelper.spacingLarge/4, DisplayHelper.spacingLarge/2, DisplayHelper.spacingLarge/4);


		LinearLayout tabWidget = new LinearLayout(game);
		LinearLayout.LayoutParams widgetParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		tabWidget.setLayoutParams(widgetParams);
		tabWidget.setOrientation(LinearLayout.VERTICAL);

		tabWidget.addView(createRow("昵称:        ",user.name));
		tabWidget.addView(createRow("等级:        ",user.rank));

		LinearLayout subLayout = new LinearLayout(game);
		LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		subLayout.setLayoutParams(subParams);
		subLayout.setOrientation(LinearLayout.HORIZONTAL);


		// The beans row is built by hand rather than with createRow, so that its value view can
		// take weight 1 and fill the remaining width.
		subLayout.addView(createTextView("acme豆:    ",20));

		TextView beansView = createTextView(user.beans+"",16);
		subLayout.addView(beansView);
		beansView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1.0f));
		tabWidget.addView(subLayout);
		tabWidget.addView(createRow("金牌数:    ",user.goldCount+""));


		tabWidget.addView(createRow("总积分:    ",user.score));
		tabWidget.addView(createRow("手机号:    ",user.phone));
		tabWidget.addView(createRow("年龄:        ",user.age));
		tabWidget.addView(createRow("性别:        ",user.getGender()));
		tabWidget.addView(createRow("住址:        ",user.address));
		tabWidget.addView(createRow("QQ号:        ",user.qq));

		TextView buttonV = new TextView(game);
		buttonV.setText(" 修  改 ");
		buttonV.setGravity(Gravity.CENTER_VERTICAL);
		buttonV.setTextSize(17);
		buttonV.setTextColor(Color.WHITE);
		buttonV.setBackgroundResource(DisplayHelper.btnBgRedId);
		buttonV.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		// The listener gets this page and the same user, so modify opens PageManager with the data
		// shown here.
		buttonV.setOnClickListener(new ModifyProfileClickListener(this,user));
		// content gets header first, then the heading bar and then the body further down; this
		// sets their top-to-bottom order.
		content.addView(header);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
		// buttonParams centers the button horizontally inside the vertical column.
		tabWidget.addView(buttonV,buttonParams);
		ScrollView sc = new ScrollView(game);
		sc.setPadding(DisplayHelper.spacingLarge/2, 0, 0, 0);
		sc.addView(tabWidget);
		LinearLayout body = new LinearLayout(game);
		body.setPadding(DisplayHelper.spacingLarge/2, DisplayHelper.spacingLarge/4, DisplayHelper.spacingLarge/2, DisplayHelper.spacingLarge/4);
		body.setOrientation(LinearLayout.VERTICAL);
		body.setBackgroundResource(DisplayHelper.layoutBgDownId);
		// The body gets side and bottom margins and the heading gets side and top margins, so the
		// two sit flush against each other.
		final LinearLayout.LayoutParams bodyParams	=  new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		bodyParams.setMargins(DisplayHelper.spacingLarge/2, 0, DisplayHelper.spacingLarge/2, DisplayHelper.spacingLarge/4);
		final LinearLayout.LayoutParams headParams	=  new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		headParams.setMargins(DisplayHelper.spacingLarge/2, DisplayHelper.spacingLarge/4,DisplayHelper.spacingLarge/2, 0);
		body.addView(sc);

		content.addView(tv, headParams);
		content.addView(body,bodyParams);
		// showPrevious steps the flipper back one child. From the first child it wraps to the
		// last, which is where addView just put this content.
		flipper.addView(content);
		flipper.showPrevious();
	}


	@Override
	public final String getPageId() {
		return "p05";
	}
}
