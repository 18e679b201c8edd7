/*
 * Submits one battle's data and reads the result. toString builds the XML from the constructor
 * arguments and the current uid. parseResponse reads the inherited counts first, then stores the
 * battle id, balance, reward and score as strings.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/**
 * 提交对战数据请求
 */
public final class SubmitBattleRequest extends CountBaseRequest {
    private String uid;
    private String type;
    private String game;
    private String gold;
    private String leiFee;
    private String[] units;
    private String cpCode;
    private String from;

    public String bid;
    public String balance;
    public String reward;
    public String score;

    public SubmitBattleRequest(String type, String game, String gold, String leiFee, String[] units, String cpCode, String from) {
        this.type = type;
        this.game = game;
        this.gold = gold;
        this.leiFee = leiFee;
        this.units = units;
        this.cpCode = cpCode;
        uid = Apis.getInstance().getUserService().getUid();
        this.from = from;
    }

    /**
     * Joins with commas and no trailing separator. {"a","b","c"} gives "a,b,c", one element gives
     * itself and an empty array gives an empty string. The array must not be null.
     */
    private static String joinUnits(String[] array) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            sb.append(array[i]);
            if (i < array.length - 1) {
                sb.append(",");
            }
        }

        return sb.toString();
    }

    @Override
    protected final void parseResponse() {
        super.parseResponse();

        if (params.containsKey("bid")) {
            // bid is replaced only when present. The three fields below are reassigned on every
            // answer, with "0" given as the default.
            bid = params.get("bid").toString();
        }
        balance = ParseUtil.parseString(params.get("balance"), "0");
        reward = ParseUtil.parseString(params.get("reward"), "0");
        score = ParseUtil.parseString(params.get("score"), "0");
    }

    @Override
    public final String toString() {
        // Type "1" leaves out the leifee element. Every other type, null included, sends it.
        if ("1".equals(type)) {
            return "<xml><a>submitbattlev05</a>" + "<cmd>submitbattlev05</cmd><uid>" + uid + "</uid><from>" + from + "</from><t>" + type + "</t>"
                    + "<g>" + game + "</g>" + "<gold>" + gold + "</gold>" + "<u>" + joinUnits(units) + "</u>" + "<c>" + cpCode + "</c></xml>";
        } else {
            return "<xml><a>submitbattlev05</a>" + "<cmd>submitbattlev05</cmd><uid>" + uid + "</uid><from>" + from + "</from><t>" + type + "</t>"
                    + "<g>" + game + "</g>" + "<gold>" + gold + "</gold><leifee>" + leiFee + "</leifee><u>" + joinUnits(units) + "</u>" + "<c>"
                    + cpCode + "</c></xml>";
        }
    }
}
