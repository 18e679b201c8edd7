package com.rendabex.sdk;

/**
 * What the share page shows and sends: a title and the text (WelcomeRequest.share by default).
 */
public class ShareInfo {
	public String title;
	public String text = WelcomeRequest.share;
}
