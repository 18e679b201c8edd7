/*
 * Asks how much it costs to run a command type a given number of times. The XML carries the uid,
 * type and count. parseResponse stores the returned costg value in cost, after the inherited owed
 * and SMS counts are read.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/**
 * 指令费用请求
 */
public final class CmdCostRequest extends CountBaseRequest {
    private String uid;
    private int cmdType;
    private int num = 0;
    public int cost;

    public CmdCostRequest(int type, int count) {
        cmdType = type;
        uid = Apis.getInstance().getUserService().getUid();
        num = count;
    }

    @Override
    protected final void parseResponse() {
        super.parseResponse();
        // cost stays 0 when the answer has no costg key.
        if (params.containsKey("costg")) {
            cost = ParseUtil.parseInt(params.get("costg"), 0);
        }
        if (params.containsKey("costfg")) {
            ParseUtil.parseInt(params.get("costfg"), 0);
        }
        if (params.containsKey("owfg")) {
            ParseUtil.parseInt(params.get("owfg"), 0);
        }
    }

    @Override
    public final String toString() {
        String xml = "<xml><a>getcmdcostinfov05</a>" + "<cmd>getcmdcostinfov05</cmd><uid>" + uid + "</uid><cmdtype>" + cmdType + "</cmdtype>"
                + "<num>" + num + "</num></xml>";

        // The XML is logged every time toString is called, not only when the request is sent.
        LogUtil.log(xml);

        return xml;
    }
}
