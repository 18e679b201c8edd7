/*
 * Adapts a list of BattleInfo objects to ListView rows for BattleListPage. getView builds a row
 * only when no recycled view is given: a horizontal bar with a clickable two-line text block and a
 * challenge button, with a BattleItemHolder stored as its tag. Every call, for new and recycled
 * rows alike, tags the text block and the button with the current BattleInfo, which is how the
 * page's shared detail and challenge listeners learn which battle was tapped.
 */
package com.rendabex.sdk;

import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.List;

final class BattleListAdapter extends BaseAdapter {
    /**
     * Kept by reference as a raw list; each element is cast to BattleInfo in getView, so any other
     * element type throws ClassCastException when its row is drawn.
     */
    private List items;
    private BattleListPage parentPage;
    BattleListAdapter(BattleListPage bp, List data) {
        super();
        parentPage = bp;
        items = data;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a battle only while the list
        // order is unchanged.
        return position;
    }

   
    @Override
    public final View getView(int position, View convertView, ViewGroup vg) {
        
    	if (convertView == null) {
            // Selector
            StateListDrawable selector = new StateListDrawable();
            // StateListDrawable uses the first matching entry, so pressed and focused must come
            // before the empty state set, which matches every state.
            selector.addState(new int[] { android.R.attr.state_pressed },
                  DisplayHelper.placeholderDrawable);
            selector.addState(new int[] { android.R.attr.state_focused },
                    DisplayHelper.placeholderDrawable);
            selector.addState(new int[] { }, DisplayHelper.transparentDrawable);
            
        	LinearLayout layout = new LinearLayout(parentPage.game);
        	layout.setBackgroundDrawable(selector);
			// AbsListView.LayoutParams because the row's parent is the ListView; the fixed
			// sixtySize height keeps every row the same height.
			layout.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.FILL_PARENT, DisplayHelper.sixtySize));
			layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(DisplayHelper.spacingLarge, 0,DisplayHelper.spacingLarge, 0);

            LinearLayout baseLayout = new LinearLayout(parentPage.game);
            baseLayout.setOrientation(LinearLayout.VERTICAL);
            // Only the text block opens the detail page; the button gets its own listener below.
            baseLayout.setOnClickListener(parentPage.detailListener);

			TextView titleView = new TextView(parentPage.game);
			titleView.setTextSize(17);
			titleView.getPaint().setFakeBoldText(true);
			titleView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
			titleView.setSingleLine();
			titleView.setEllipsize(TextUtils.TruncateAt.END);

			TextView subTitleView = new TextView(parentPage.game);
			subTitleView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
			subTitleView.setSingleLine();
			subTitleView.setEllipsize(TextUtils.TruncateAt.END);

			baseLayout.addView(titleView);
			baseLayout.addView(subTitleView);
			// Weight 1 gives the text block the spare width beside the button, and the right
			// margin of two spacingLarge keeps its text clear of the button.
			LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
				params.setMargins(0, 0, DisplayHelper.spacingLarge*2, 0);
			TextView actionButton = new TextView(parentPage.game);
			actionButton.setGravity(Gravity.CENTER);
			actionButton.setText("  \u5e94  \u6218  ");
			actionButton.setBackgroundResource(DisplayHelper.btnBgRedId);
			actionButton.setTextColor(Color.WHITE);
			actionButton.setTextSize(16);
			actionButton.setOnClickListener(parentPage.challengeListener);

			layout.addView(baseLayout, params);
			layout.addView(actionButton);
			convertView = layout;

			BattleItemHolder holder = new BattleItemHolder(
					this.parentPage, baseLayout, titleView, subTitleView,
					actionButton);
			layout.setTag(holder);
		}
        
		// Runs for new and recycled rows alike; the tag set when the row was built is what makes
		// this cast valid.
		BattleItemHolder holder = (BattleItemHolder) convertView.getTag();
		BattleInfo info = (BattleInfo) items.get(position);
		// Rewritten on every call, because a recycled row still carries the BattleInfo of the
		// position it showed before.
		holder.container.setTag(info);
		holder.actionButton.setTag(info);

		// The top line shows description and the second line shows title. A null field shows
		// empty, not the text a recycled row held.
		if (info.description != null) {
			holder.titleView.setText(info.description);
		} else {
			holder.titleView.setText("");
		}
		
		if (info.title != null) {
			holder.subtitleView.setText(info.title);
		} else {
			holder.subtitleView.setText("");
		}

		return convertView;
    }
}
