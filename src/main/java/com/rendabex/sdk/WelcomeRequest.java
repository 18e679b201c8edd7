/*
 * Fetches welcome data for the current user and entry point. The answer is spread over instance
 * fields (fee, productId), public static fields read elsewhere (greeting, flags, advert items,
 * recharge texts, billing port and command, share text) and the game hall settings. Most keys
 * change their target only when present, so values from an earlier answer persist.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 欢迎语请求
 */
public final class WelcomeRequest extends BaseRequest {
    private String uid;
    private String from;
    private String serverCode;
    private String channelCode;
    public String fee; // 费率
    public static String acts;
    public static String actc;
    public static String greet;
    /**
     * These static defaults apply until an answer overrides them and are shared by every instance.
     */
    public static String iconIndex = "p01";
    public static boolean hasGd = false;
    public static String gdName = "精彩游戏";
    public static String rechargeAdvB = "";
    public static String fromTag = "from";

    public static String share = "";

    /**
     * Advert items keyed by their three-character code. Entries build up across answers, and a
     * repeated code replaces the earlier item.
     */
    public static HashMap advertMap = new HashMap();
    
    public static String rechargeAdvS = "";
    /** Server values for the props billing SMS; null until an answer carries them. */
    public static String payPort;
    public static String payCommand;
    public String productId;
    
    public WelcomeRequest(String from) {
        this.from = from;
        uid = Apis.getInstance().getUserService().getUid();
    }

    @Override
    protected final void parseResponse() {

        if (params.containsKey("fee")) {
            fee = ParseUtil.parseString(params.get("fee"), "");
        }
        if (params.containsKey("greet")) {
        	greet = ParseUtil.parseString(params.get("greet"), "");
        }
        if (params.containsKey("s")) {
            serverCode = ParseUtil.parseString(params.get("s"), "");
            Apis.getInstance().getGamehallService().getSettings().serverCode = serverCode;
        }
        if (params.containsKey("c")) {
            channelCode = ParseUtil.parseString(params.get("c"), "");
            Apis.getInstance().getGamehallService().getSettings().channelCode = channelCode;
        }
        if (params.containsKey("acts")) {
        	acts = ParseUtil.parseString(params.get("acts"), "");
            Apis.getInstance().getGamehallService().getSettings().acts = acts;
        }
        if (params.containsKey("actc")) {
        	actc = ParseUtil.parseString(params.get("actc"), "");
            Apis.getInstance().getGamehallService().getSettings().actc = actc;
        }
        if (params.containsKey("fac")) {
        	int freeCount = ParseUtil.parseInt(params.get("fac"), Apis.mFreeCount);
            Apis.getInstance().getGamehallService().getSettings().freePlayCount = freeCount;
        }

        if (params.containsKey("hasgd")) {
            hasGd  = ParseUtil.parseBoolean(params.get("hasgd").toString(), false);
        }
        // gdname is read only while hasGd is true, and that flag may have been set by an earlier
        // answer.
        if (hasGd && params.containsKey("gdname")) {
            gdName  = ParseUtil.parseString(params.get("gdname"), "精彩游戏");
            
        }
        
        // 逗号分隔的广告项,支持半角和全角逗号
        if (params.containsKey("adv")) {
            String src = ParseUtil.parseString(params.get("adv"), "");
            String[] adv = null;
            // The ASCII comma wins. The full-width comma is used only when no ASCII comma appears,
            // and a single item with no comma gives no adverts.
            if(src.contains(",")){
            	adv = src.split(",");
            }
            else if(src.contains("，")){
            	adv = src.split("，");
            }
            
            if (adv != null) {
            	for (int i=0; i<adv.length; i++) {
            		AdvertItem ai = new AdvertItem();
            		// Each item has a fixed layout: char 0 is the enabled flag, 1-3 the code, 4-5
            		// the type and 7 the extra. "1A01XY0Z" gives enabled, code "A01", type "XY"
            		// and extra "Z".
            		if ("1".equals(adv[i].substring(0,1))) {
            			ai.enabled = true;
            		}
            		ai.code = adv[i].substring(1, 4);
            		ai.type = adv[i].substring(4, 6);
            		ai.extra = adv[i].substring(6, 8);
            		ai.extra = adv[i].substring(7, 8);
            		advertMap.put(ai.code, ai);
            	}
            }
        }

        if (params.containsKey("rechadvbinfo")) {
        	rechargeAdvB = ParseUtil.parseString(params.get("rechadvbinfo"), "");
        }
        
        if (params.containsKey("rechadvsinfo")) {
        	rechargeAdvS = ParseUtil.parseString(params.get("rechadvsinfo"), "");
        }
        
        if (params.containsKey("payport")) {
            payPort = ParseUtil.parseString(params.get("payport"), "");
        }
        if (params.containsKey("paycmd")) {
            payCommand = ParseUtil.parseString(params.get("paycmd"), "");
        }
        // Runs on every answer, but with the current productId as the default, so the value
        // changes only through pid.
        productId = ParseUtil.parseString(params.get("pid"), productId);

        if (params.containsKey("icon2index")) {
            iconIndex  = ParseUtil.parseString(params.get("icon2index"), "");
        }
 
        if (params.containsKey("share")) {
        	share  = ParseUtil.parseString(params.get("share"), "");
        	try {
				// The share text arrives Base64-encoded and is decoded as GBK bytes. If GBK were
				// unsupported, the still-encoded text would be kept.
				share = new String(PhoneUtils.base64Decode(share), "gbk");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
        }
    }

    @Override
    public final String toString() {
        String xml = "<xml><a>getwelcomev05</a>"
                        + "<cmd>getwelcomev05</cmd><uid>" + uid + "</uid><sdkvsn>" + Apis.getSDKVersion() + "</sdkvsn>" 
                        + "<from>" + from + "</from></xml>";
       
        return xml;
    }
}
