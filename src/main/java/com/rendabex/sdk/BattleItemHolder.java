/*
 * Holds the container and three text views of one list row; it is stored as the row's tag so
 * BattleListAdapter can refill a recycled row without rebuilding it.
 */
package com.rendabex.sdk;

import android.widget.LinearLayout;
import android.widget.TextView;

final class BattleItemHolder {
    TextView actionButton;
    TextView subtitleView;
    TextView titleView;
    LinearLayout container;
   
    BattleItemHolder(BattleListPage page, LinearLayout container, TextView title,
                TextView subTitle, TextView actButton) {
        this.container = container;
        titleView = title;
        subtitleView = subTitle;
        actionButton = actButton;
    }
}
