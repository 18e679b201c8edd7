/*
 * Builds and shows the detail screen for one battle on the shared ViewFlipper. getInstance rebinds
 * the single page to the current game context and flipper before use. showBattleDetail clears the
 * page and builds two cards. The first holds the battle's title, description and a challenge
 * button. The second holds the player count, gold count, a value read from the charge service
 * config and an optional weekly prize. It puts a title bar above a scroll view holding both cards,
 * adds the tree to the flipper and flips to it. The button hands the same BattleInfo to
 * ChallengeClickListener, which opens BattlePage.
 */
package com.rendabex.sdk;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

public class BattleDetailPage extends BasePage {
    /**
     * Created once, eagerly; every getInstance call overwrites its game and flipper, so all
     * callers share this one page object.
     */
    private static BattleDetailPage instance = new BattleDetailPage();
    
    private BattleDetailPage(){}    

    /**
     * Synchronized so concurrent callers cannot interleave the two field writes; the page then
     * uses whichever game and flipper were passed last.
     */
    public static synchronized BattleDetailPage getInstance(RendaBex game, ViewFlipper flipper){    
        instance.game = game;
        instance.flipper = flipper;    
        return instance;
    }
    
    @Override
    public final BasePage getPage() {
      return instance;
  }
    /**
     * A null bi is accepted: the title and description show empty text, the second card shows a
     * fixed message instead of the counts, and the challenge listener receives null.
     */
    public final void showBattleDetail(BattleInfo bi) {
      clearPage();
      LinearLayout hePageLayout = createLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.VERTICAL);
      LinearLayout layout = new LinearLayout(game);
      layout.setOrientation(LinearLayout.VERTICAL);
      layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
      layout.setPadding(0, 0, 0, 0);
      ScrollView pageSView= createScrollView();
      View title = createTitleView("\u6218\u4e66\u8be6\u60c5");
      LinearLayout mainLayout = new LinearLayout(game);
      mainLayout.setOrientation(LinearLayout.VERTICAL);
      mainLayout.setBackgroundResource(DisplayHelper.layoutBgId);    
      LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      // Margins are half of spacingLarge at the sides and a quarter at top and bottom; with
      // spacingLarge = 20 that gives 10 left and right and 5 top and bottom. The second card
      // repeats these values.
      lParams.setMargins(DisplayHelper.spacingLarge / 2, DisplayHelper.spacingLarge  / 4, DisplayHelper.spacingLarge / 2, DisplayHelper.spacingLarge  /4);
      mainLayout.setLayoutParams(lParams);
      // Bottom padding is zero, so the space under the card's content comes from the button's
      // bottom margin of two spacingSmall.
      mainLayout.setPadding(DisplayHelper.spacingLarge, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge, 0);
      TextView bookName = new TextView(game);
      bookName.setText(bi == null ? "" : bi.title+" :");
      bookName.setTextSize(18);
      bookName.getPaint().setFakeBoldText(true); 
      ImageView shuxian = new ImageView(game);
      LayoutParams sxParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      sxParams.setMargins(20, 8, 0, 0);
      sxParams.gravity=Gravity.LEFT;
      shuxian.setLayoutParams(sxParams);
      shuxian.setBackgroundDrawable(DisplayHelper.triangleDrawable);        

      TextView mainShow = new TextView(game);
      mainShow.setPadding(DisplayHelper.spacingSmall,DisplayHelper.spacingSmall,DisplayHelper.spacingSmall,DisplayHelper.spacingSmall);
      mainShow.setBackgroundColor(0xFFD3D3D3);
      mainShow.setText(bi == null ? "" : bi.description);
      mainShow.setTextSize(18);
      
      TextView btnYing = new TextView(game);
      LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      btnParams.gravity=Gravity.RIGHT;
      btnParams.setMargins(0,DisplayHelper.spacingSmall*2,0,DisplayHelper.spacingSmall*2);
      btnYing.setGravity(Gravity.CENTER);
      btnYing.setLayoutParams(btnParams);
      btnYing.setText(" \u9a6c\u4e0a\u5e94\u6218 ");
      btnYing.setTextSize(18);
      btnYing.setTextColor(Color.WHITE);
      btnYing.setBackgroundResource(DisplayHelper.btnBgRedId);
      // The listener keeps bi as it was when the page was built.
      btnYing.setOnClickListener(new ChallengeClickListener(this,bi));
      mainLayout.addView(bookName);
      mainLayout.addView(shuxian);
      mainLayout.addView(mainShow);
      mainLayout.addView(btnYing);
      layout.addView(mainLayout);
      LinearLayout dtMsgLayout = new LinearLayout(game);
      dtMsgLayout.setBackgroundResource(DisplayHelper.layoutBgId);    
      LayoutParams nlParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      nlParams.setMargins(DisplayHelper.spacingLarge / 2, DisplayHelper.spacingLarge  / 4, DisplayHelper.spacingLarge / 2, DisplayHelper.spacingLarge  /4);
      dtMsgLayout.setLayoutParams(nlParams);
      dtMsgLayout.setOrientation(LinearLayout.VERTICAL);      
      dtMsgLayout.setPadding(DisplayHelper.spacingLarge * 2, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge);
      TextView dtMsg = new TextView(game);
      LayoutParams paras = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      dtMsg.setLayoutParams(paras);
      dtMsg.setTextColor(0xFF000000);
      dtMsg.setTextSize(18);
      
      String startStr = "";
      if (bi!=null){
          // Fee code 7 is passed to getConfigValue as it stands. The weekly prize block is appended only
          // when getWeeklyPrize returns non-null.
          startStr = "\u672c\u6218\u4e66\u5171\u6709\u73a9\u5bb6 " +bi.playerCount + " \u540d, \u80dc\u8005\u53ef\u83b7\u5f97 "+bi.goldCount+"\u5757\u91d1\u724c\n\n\n"+"\u5e94\u6218\u9700\u8981\u6d88\u8017 "+Apis.getInstance().getChargeService().getConfigValue(7)+" \u8c46.\n\n";       
          // Queried on every build through the same Apis singleton that supplied the config value.
          String bangParam = Apis.getInstance().getGamehallService().getWeeklyPrize();            
          if (bangParam!=null){            
              startStr +="\u672c\u5468\u91d1\u724c\u5927\u5956: \n\n"+bangParam;
          }
      }else{
          // With no battle, the second card carries only this fixed text and neither service is
          // queried.
          startStr = "\u8be5\u6218\u5c40\u76ee\u524d\u5df2\u7ecf\u7ed3\u675f...";
      }
      dtMsg.setText(startStr);
      dtMsgLayout.addView(dtMsg);
      layout.addView(dtMsgLayout);
    
      // Both cards scroll together inside pageSView, while the title is added to hePageLayout
      // outside it and stays fixed.
      pageSView.addView(layout);
      hePageLayout.addView(title);
      hePageLayout.addView(pageSView);
      // showNext moves from the displayed child to the next one, which is this new layout when the
      // flipper was showing its last child.
      flipper.addView(hePageLayout);
      flipper.showNext();
  }

	@Override
	public final String getPageId() {
		return "";
	}
}
