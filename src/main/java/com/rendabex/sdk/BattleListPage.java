/*
 * Shows the battles of one BattleGroup as a list on the shared ViewFlipper. getInstance rebinds
 * the single page to the current game and flipper. showBattleList records the caller's flag in the
 * static sourceTag and clears the page. It then stacks a title bar, a header with the group title
 * and a ListView backed by BattleListAdapter, and flips to it. The adapter gives each row the same
 * two listener fields: one opens BattleDetailPage, the other starts the battle with sourceTag as
 * its source.
 */
package com.rendabex.sdk;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

import java.util.List;

public class BattleListPage extends BasePage{
    private static BattleListPage instance = new BattleListPage();
    
    private BattleListPage(){}    

    public static synchronized BattleListPage getInstance(RendaBex game, ViewFlipper flipper){    
        instance.game = game;
        instance.flipper = flipper;    
        return instance;
    }

    @Override
    public final BasePage getPage() {
        return instance;
    }

    public final void showBattleList(BattleGroup group, String flag) {
        // Set before anything else so ItemChallengeListener, which reads BattleListPage.sourceTag
        // at click time, sees the flag of the list now shown.
        sourceTag = flag;
        clearPage();
        // group itself is dereferenced here, so a null group throws; only group.title is checked
        // for null.
        List list = group.battles;
        LinearLayout layout = createLayout(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.VERTICAL);       
        
        View title = createTitleView("\u6211\u8981\u5e94\u6218");  
        TextView middle = new TextView(game);
        middle.setBackgroundResource(DisplayHelper.layoutBgHeadId);
        middle.setPadding(DisplayHelper.spacingLarge / 2, DisplayHelper.spacingLarge  / 4, DisplayHelper.spacingLarge / 2, DisplayHelper.spacingLarge  /4);
        middle.setGravity(Gravity.CENTER_VERTICAL);
       
        middle.setTextColor(0xFFFFFFFF);
        if (group.title!=null){
            middle.setText(group.title);
        }else{
            middle.setText("");
        }
        ListView gameListView =createListView();
        gameListView.setAdapter(new BattleListAdapter(this,list));
        gameListView.setScrollingCacheEnabled(false);
        gameListView.setPadding(DisplayHelper.spacingLarge / 2, DisplayHelper.spacingLarge  / 4, DisplayHelper.spacingLarge / 2, DisplayHelper.spacingLarge  /4);
        gameListView.setBackgroundResource(DisplayHelper.layoutBgDownId);
        gameListView.setDivider(new ColorDrawable(Color.BLACK));  			
        gameListView.setDividerHeight(1);
        // Weight 0 keeps the header at its own height, and weight 1 on the list's params gives the
        // list all remaining height.
        LayoutParams paramsL = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,0);
        paramsL.setMargins(DisplayHelper.spacingLarge/2, DisplayHelper.spacingLarge  / 4, DisplayHelper.spacingLarge/2, 0);       
        LayoutParams paramsM = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
        paramsM.setMargins(DisplayHelper.spacingLarge/2, 0, DisplayHelper.spacingLarge/2, DisplayHelper.spacingLarge/4);
        
        layout.addView(title);       
        layout.addView(middle,paramsL);
        layout.addView(gameListView,paramsM);
        flipper.addView(layout);
        flipper.showNext();
    }
    /**
     * Static, so it keeps the flag of the most recent showBattleList until the next call replaces
     * it.
     */
    static String sourceTag;

    /**
     * The same value ChallengeClickListener passes to BattlePage when a battle is started from the
     * detail page.
     */
    public static String defaultTab() {
        return "c08";
    }
	@Override
	public final String getPageId() {
		return "p03";
	}
	
	/**
	 * Both listeners are created with the single instance and shared by every row; they tell rows
	 * apart by the BattleInfo tag on the clicked view.
	 */
	View.OnClickListener detailListener  = new ItemOpenListener(this);    

	 View.OnClickListener challengeListener  = new ItemChallengeListener(this);
}
