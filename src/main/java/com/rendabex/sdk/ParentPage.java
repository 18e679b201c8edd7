/*
 * Builds the gold medal exchange page on a single shared instance. The card balance starts as a
 * placeholder and a background task fills it in. The remaining medal count comes from the UserRef.
 * The exchange button, the password link and the shop link each hand their views and the ref to
 * their own listener. An embedded WebView loads the shop site below.
 */
package com.rendabex.sdk;

import android.text.InputType;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

import java.text.DecimalFormat;

/**
 * Exchange of gold medals for card balance, password recovery and the shop link.
 */
public final class ParentPage extends BasePage {
	private static ParentPage instance = new ParentPage();

	private ParentPage() {
	}

	public static synchronized ParentPage getInstance(RendaBex game, ViewFlipper flipper) {
		instance.game = game;
		instance.flipper = flipper;
		return instance;
	}

	@Override
	public final BasePage getPage() {
		return instance;
	}

	@Override
	public final String getPageId() {
		return "";
	}

	/**
	 * The medal balance shown on the page; each show resets it from ref.maxAmount. It is
	 * package-visible.
	 */
	int goldBalance;

	public final void showParent(UserRef ref) {
		clearPage();
		goldBalance = ref.maxAmount;
		LinearLayout body = createContent("金牌兑换");
		final TextView balanceView = addText(body, "邮乐卡余额:--");
		// The query uses the current player's phone, or an empty string when no player is set.
		runTask(null, new Task() {// the card balance (getthirdpartcardinfo)
			public Object call() {
				return Apis.getInstance().getGamehallService().getProduct(Apis.MYSELF != null ? Apis.MYSELF.phone : "");
			}
		}, new ResultCallback() {
			public void onResult(Object result) {
				CardInfoRequest card = (CardInfoRequest) result;
				// The placeholder stays when the query returns null or fails; money is formatted
				// with up to two decimals, e.g. 12.5 shows 12.5元 and 12.0 shows 12元.
				if (card != null && card.isSuccess())
					balanceView.setText("邮乐卡余额:" + new DecimalFormat("0.##").format(card.money) + "元");
			}
		});
		TextView remainingView = addText(body, "剩余金牌数:" + goldBalance);
		EditText amountInput = new EditText(game);
		amountInput.setHint("兑换金牌数");
		amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		body.addView(amountInput);
		// The exchange listener receives the amount input, the ref and both the balance and
		// remaining labels.
		addButton(body, "兑换", new ExchangeClickListener(this, amountInput, ref, balanceView, remainingView));
		TextView passwordView = addText(body, "找回密码");
		passwordView.setOnClickListener(new FindPasswordClickListener(this, passwordView, ref));
		addText(body, "去邮乐商城").setOnClickListener(new OpenBrowserListener(this));
		WebView web = new WebView(game);
		web.setWebViewClient(new UrlLoadingClient(this));
		web.loadUrl("http://m.ule.com.cn");
		// The web view fills the width and is half of DisplayHelper.longSide tall.
		body.addView(web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayHelper.longSide / 2));
	}
}
