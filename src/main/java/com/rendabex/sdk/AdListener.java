/*
 * Base advert callback: onEvent forwards to onResult, which by default only logs, and subclasses
 * override onResult.
 */
package com.rendabex.sdk;

import android.util.Log;

/** 广告事件回调：点击等事件默认作为结果交给 onResult */
public abstract class AdListener {
	public void onEvent(String type, String data) {
		onResult(type, data);
	}

	public void onResult(String result, String answer) {
		Log.d("AdListener", "--ad--result=" + result + ",answer=" + answer);
	}
}
