/*
 * Requests card details for a mobile number. toString builds the XML command from the current
 * user's uid, the mobile and a fixed card type. parseResponse first runs the shared count parsing,
 * then copies the card id, money and a numerator:denominator rate into public fields.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/**
 * 获取卡号信息、面值信息请求
 */
public final class CardInfoRequest extends CountBaseRequest {
    private String uid;
    private String mobile;
    private String cardType = "001"; // 卡类型
    public String cardId;

    public double money;
    public int rateNumerator;
    public int rateDenominator;

    public CardInfoRequest(String mobile) {
        this.mobile = mobile;
        uid = Apis.getInstance().getUserService().getUid();
    }

    @Override
    protected final void parseResponse() {
        super.parseResponse();
        if (params.containsKey("cardid")) {
            cardId = ParseUtil.parseString(params.get("cardid"), "");
        }
        if (params.containsKey("pwd")) {
            ParseUtil.parseString(params.get("pwd"), "");
        }
        if (params.containsKey("money")) {
            money = ParseUtil.parseDouble(params.get("money"), 0.0);
        }
        if (params.containsKey("rate") && params.get("rate") != null) {
            String rate = params.get("rate").toString();
            // The rate comes as "n:d", so "3:10" gives rateNumerator 3 and rateDenominator 10. Any
            // other number of parts leaves both fields as they were, which is 0 on a fresh
            // request.
            String[] rateNum = rate.split(":");
            if (rateNum.length == 2) {
                rateNumerator = ParseUtil.parseInt(rateNum[0], 0);
                rateDenominator = ParseUtil.parseInt(rateNum[1], 0);
            }
        }
    }

    @Override
    public final String toString() {
        String xml = "<xml><cmd>getthirdpartcardinfo</cmd>" + "<uid>" + uid + "</uid>" + "<mobile>" + mobile + "</mobile>" + "<cardtype>"
                + cardType + "</cardtype></xml>";

        return xml;
    }
}
