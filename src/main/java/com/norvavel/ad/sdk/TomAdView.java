/*
 * A RelativeLayout that, when built from an activity and an ad id, hands itself to an AdLoader to
 * load ads for that id. The ad configuration and listener sit in static fields, so every instance
 * shares them.
 */
package com.norvavel.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.rendabex.sdk.AdConfig;
import com.rendabex.sdk.AdListener;
import com.rendabex.sdk.AdLoader;
import com.rendabex.sdk.Logger;

/**
 * 自定义广告view
 */
public class TomAdView extends RelativeLayout{
	
	public static AdConfig adConfig = new AdConfig();
	public static AdListener adListener;
	
	/**
	 * This inflation constructor gets no ad id, so it loads no ads.
	 */
	public TomAdView(Context context, AttributeSet attrs) {
		super(context, attrs);	
	}
	
	public TomAdView(Activity activity, String adId){
		this(activity, null, 0, adId);
	}
	
	/**
	 * Passes null and 0 to super, so attrs and defStyle are dropped. An exception from loadAds is
	 * only logged, so a failed load does not stop the view from being built.
	 */
	private TomAdView(Context context, AttributeSet attrs,int defStyle, String adId) {
		super(context, null, 0);
		AdLoader adLoader = new AdLoader(context, this);
		
		try{
			adLoader.loadAds(adId);
		}catch(Exception ex){
	    	Logger.log("com.norvavel.ad.sdk.TomAdView" + ex.getMessage());
	    }
	}
	
	public static void setAdListener(AdListener listener){
		adListener = listener;
	}
	
	public static void setAdConfig(AdConfig config){
		adConfig = config;
	}
}
