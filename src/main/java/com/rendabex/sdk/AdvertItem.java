package com.rendabex.sdk;

/**
 * One advert slot from the welcome answer; status and answer are set when it is submitted.
 */
public class AdvertItem {
	public boolean enabled;
	public String code;
	public String type;
	public String extra;
	public String status;
	public String answer;
}
