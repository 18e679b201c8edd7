package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/**
 * 用户信息请求
 */
public final class UserInfoRequest extends BaseRequest {
    private String uid;

    public UserInfoRequest() {
        uid = Apis.getInstance().getUserService().getUid();
    }

    @Override
    protected final void parseResponse() {
        // The response body is not read. Only the uid captured at construction is published to
        // UserSession.
        UserSession.uid = uid;
        //uid信息为用户全局信息
    }

    @Override
    public final String toString() {
        String xml = "<xml><a>getuserinfov05</a><cmd>getuserinfov05</cmd><uid>" + uid + "</uid></xml>";

        return xml;
    }
}
