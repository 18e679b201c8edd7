package com.rendabex.sdk;

/** Tag of a page's root view: the page, its class and its optional hooks. */
public final class PageTag {
	public BasePage page;
	public PageHandler handler;
	public Callback callback;
	public Class pageClass;

	PageTag(BasePage page) {
		this.page = page;
		this.pageClass = page.getClass();
	}
}
