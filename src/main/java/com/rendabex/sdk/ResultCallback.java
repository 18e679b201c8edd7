package com.rendabex.sdk;

/**
 * 异步加载的回调接口
 */
public interface ResultCallback {
	/**
	 * 异步执行完成后，主线程回调
	 * 
	 * @param object
	 *            获取的资源对象（在doInBackground中从网络加载得到）
	 */
	public void onResult(Object object);
}
