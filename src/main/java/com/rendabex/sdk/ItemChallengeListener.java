/*
 * Starts the battle whose BattleInfo is tagged on the clicked button, passing the flag
 * BattleListPage stored when the list was shown. A view without a tag does nothing.
 */
package com.rendabex.sdk;

import android.view.View;

final class ItemChallengeListener implements View.OnClickListener{
    private BattleListPage parentPage;
    ItemChallengeListener(BattleListPage parentPage){
        this.parentPage = parentPage;
    }
    
    @Override
    public void onClick(View v) {
        if (v.getTag()!=null){
            BattleInfo info = (BattleInfo)v.getTag();
            BattlePage.getInstance(parentPage.game, parentPage.flipper).showBattleResult(info,BattleListPage.sourceTag);
        }
    }
}
