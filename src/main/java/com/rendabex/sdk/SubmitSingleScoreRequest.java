/*
 * Submits a single-player score and type with the uid read at construction. The charge service's
 * config value 1 is sent as gold. parseResponse fills the inherited counts and the coupon id.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/**
 * 提交单人分数请求
 */
public final class SubmitSingleScoreRequest extends CountBaseRequest {
    /**
     * Stays an empty string unless an answer carries couponid.
     */
    public String couponId = "";
    private String type;
    public String score;
    private String uid;

    public boolean flag = false;

    public SubmitSingleScoreRequest(String score, String type) {
        this.score = score;
        this.type = type;
        this.uid = Apis.getInstance().getUserService().getUid();
    }

    @Override
    protected final void parseResponse() {
        super.parseResponse();

        if (params.containsKey("couponid")) {
            couponId = ParseUtil.parseString(params.get("couponid"), "");
        }

        if (params.containsKey("wkpzs")) {
            params.get("wkpzs").toString();
        }

        if (params.containsKey("wkpzb")) {
        	params.get("wkpzb").toString();
        }

        if (params.containsKey("ucfg")) {
        	ParseUtil.parseInt(params.get("ucfg").toString(), 0);
        }
        
        if (params.containsKey("ucg")) {
        	ParseUtil.parseInt(params.get("ucg").toString(), 0);
        }
        
        if (params.containsKey("pkfg")) {
        	ParseUtil.parseInt(params.get("pkfg").toString(), 0);
        }
        
        if (params.containsKey("pkg")) {
        	ParseUtil.parseInt(params.get("pkg").toString(), 0);
        }
    }

    @Override
    public final String toString() {
        // The gold value is fetched each time toString runs, not at construction, so it follows
        // the charge service's setting at that moment.
        String xml = "<xml><a>submitsinglescorev05</a>" 
        			+ "<cmd>submitsinglescorev05</cmd>" 
        			+ "<uid>" + uid + "</uid><s>"
                    + score + "</s><t>" + type + "</t>" 
                    + "<gold>" + Apis.getInstance().getChargeService().getConfigValue(1) + "</gold>"
                    + "</xml>";
        return xml;
    }

}
