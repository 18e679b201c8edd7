/*
 * Shows the outcome of a password recovery request in an AlertDialog on the listener owner's game
 * activity. A false result shows the failure text asking the user to retry, and the 确定 button just
 * dismisses the dialog.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;

final class RecoverResultHandler implements ResultCallback {
	private FindPasswordClickListener clickListener;

	RecoverResultHandler(FindPasswordClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onResult(Object result) {
		Boolean r = (Boolean) result;
		AlertDialog.Builder builder = new AlertDialog.Builder(clickListener.owner.game);
		AlertDialog alert = builder.create();
		if (r == null || r) {
			alert.setTitle("密码找回成功");
			alert.setMessage("恭喜您！密码找回成功,请注意查收短信");
		} else {
			alert.setTitle("密码找回失败");
			alert.setMessage("很抱歉，密码找回失败，请重试！");
		}
		alert.setButton("确定", new DismissClickListener(this));
		alert.show();
	}
}
