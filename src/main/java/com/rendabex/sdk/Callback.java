package com.rendabex.sdk;

/** The action behind the EditPage "删除" menu item. */
public interface Callback {
	public void onFinish();
}
