package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

import java.util.HashMap;

/**
 * 用户信息请求
 */
public final class UserInfoRequest extends BaseRequest {
    private String uid;
    public FriendInfo user;

    public UserInfoRequest() {
        uid = Apis.getInstance().getUserService().getUid();
    }

    public UserInfoRequest(String uid) {
        this.uid = uid;
    }

    static FriendInfo toFriend(HashMap m) {
        FriendInfo f = new FriendInfo();
        f.uid = ParseUtil.parseString(m.get("uid"), "");
        f.name = ParseUtil.parseString(m.get("nickname"), "");
        f.rank = ParseUtil.parseString(m.get("level"), "");
        f.gender = ParseUtil.parseString(m.get("gender"), "");
        f.age = ParseUtil.parseString(m.get("age"), "");
        f.score = ParseUtil.parseString(m.get("score"), "0");
        f.phone = ParseUtil.parseString(m.get("phone"), "");
        f.qq = ParseUtil.parseString(m.get("qq"), "");
        f.address = ParseUtil.parseString(m.get("address"), "");
        f.beans = ParseUtil.parseInt(m.get("beans"), 0);
        f.goldCount = ParseUtil.parseInt(m.get("gold"), 0);
        f.followed = ParseUtil.parseBoolean((String) m.get("followed"), false);
        return f;
    }

    @Override
    protected final void parseResponse() {
        // The uid captured at construction is published to UserSession.
        UserSession.uid = uid;
        user = toFriend(params);
        //uid信息为用户全局信息
    }

    @Override
    public final String toString() {
        String xml = "<xml><a>getuserinfov05</a><cmd>getuserinfov05</cmd><uid>" + uid + "</uid></xml>";

        return xml;
    }
}
