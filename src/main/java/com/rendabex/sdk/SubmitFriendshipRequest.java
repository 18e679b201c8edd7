/*
 * Sends a friendship operation op between the current user and friendUid as XML. All three values
 * are fixed at construction, and parseResponse does nothing, so the answer is not read.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/**
 * 提交好友关系请求
 */
public final class SubmitFriendshipRequest extends BaseRequest {
    private final String uid;
    private final String friendUid;
    private final String op;

    public SubmitFriendshipRequest(String friendUid, String op) {
        this.uid = Apis.getInstance().getUserService().getUid();
        this.friendUid = friendUid;
        this.op = op;
    }

    @Override
    protected final void parseResponse() {}

    @Override
    public final String toString() {
        return "<xml><a>submitfriendshipv05</a>" + "<cmd>submitfriendshipv05</cmd>" + "<uid>" + uid + "</uid>" + "<fuid>" + friendUid + "</fuid>"
                + "<op>" + op + "</op>" + "</xml>";
    }
}
