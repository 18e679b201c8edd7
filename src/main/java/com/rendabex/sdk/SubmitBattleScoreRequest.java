/*
 * Builds the XML that submits a score for battle bid, with a type and the uid read at
 * construction. Response handling is inherited from BaseSubmitRequest, since parseResponse is not
 * overridden here.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/**
 * 提交对战分数请求
 */
public final class SubmitBattleScoreRequest extends BaseSubmitRequest {
    private String bid;
    private String score;
    private String uid;
    private String type;

    public SubmitBattleScoreRequest(String bid, String score, String type) {
        this.bid = bid;
        this.score = score;
        this.type = type;
        this.uid = Apis.getInstance().getUserService().getUid();
    }

    @Override
    public final String toString() {
        return "<xml><a>submitbattlescorev05</a>" + "<cmd>submitbattlescorev05</cmd><uid>" + uid + "</uid><bid>" + bid + "</bid><s>" + score
                + "</s><t>" + type + "</t>" + "</xml>";
    }
}
