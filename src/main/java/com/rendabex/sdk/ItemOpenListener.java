/*
 * Opens BattleDetailPage through BasePage.showPage for the BattleInfo tagged on a clicked row's
 * text block; views without a tag are ignored.
 */
package com.rendabex.sdk;

import android.view.View;

final class ItemOpenListener implements View.OnClickListener{ 
    private BattleListPage parentPage;
    ItemOpenListener(BattleListPage parentPage){
        this.parentPage = parentPage;
    }   

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			BattleInfo info = (BattleInfo) v.getTag();
			if (info == null) {
				parentPage.showToast("\u83b7\u53d6\u6218\u4e66\u8be6\u60c5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5!");
			} else {
				parentPage.showPage(BattleDetailPage.class, true, info);

			}
		}
    }
}
