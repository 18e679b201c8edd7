/*
 * Plain holder for one advert entry, as filled in by AdDataClient.getAds.
 */
package com.rendabex.sdk;

/** 广告条目 */
final class AdItem {
	String id;
	String name;
	String description;
	String sizeMb;
	String downloadUrl;
	String imageUrl;
}
