/*
 * Starts the battle captured when the detail page was built, passing the fixed source tag c08 and
 * the detail page's current game and flipper to BattlePage.
 */
package com.rendabex.sdk;

import android.view.View;

final class ChallengeClickListener implements View.OnClickListener{
    private final BattleInfo info;
    private BattleDetailPage parentPage;
    ChallengeClickListener(BattleDetailPage bp,BattleInfo detailInfo){
        parentPage = bp;
        info = detailInfo;
    }
    @Override
    public void onClick(View v) {
        
        BattlePage.getInstance(parentPage.game, parentPage.flipper).showBattleResult(info,"c08");
       
    }
}
