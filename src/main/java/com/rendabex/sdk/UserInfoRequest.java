/*
 * Fetches a user's profile by uid, either the current user's or one passed in, and turns the
 * answer map into a FriendInfo. Parsing also writes the requested uid into UserSession.uid.
 */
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

    /**
     * Maps response keys to FriendInfo fields, e.g. nickname to name and level to rank. Text
     * fields default to an empty string, score to "0", and beans and gold to 0. The followed value
     * is cast to String before parsing, so it has to be a string or null.
     */
    static FriendInfo toFriend(HashMap map) {
        FriendInfo friend = new FriendInfo();
        friend.uid = ParseUtil.parseString(map.get("uid"), "");
        friend.name = ParseUtil.parseString(map.get("nickname"), "");
        friend.rank = ParseUtil.parseString(map.get("level"), "");
        friend.gender = ParseUtil.parseString(map.get("gender"), "");
        friend.age = ParseUtil.parseString(map.get("age"), "");
        friend.score = ParseUtil.parseString(map.get("score"), "0");
        friend.phone = ParseUtil.parseString(map.get("phone"), "");
        friend.qq = ParseUtil.parseString(map.get("qq"), "");
        friend.address = ParseUtil.parseString(map.get("address"), "");
        friend.beans = ParseUtil.parseInt(map.get("beans"), 0);
        friend.goldCount = ParseUtil.parseInt(map.get("gold"), 0);
        friend.followed = ParseUtil.parseBoolean((String) map.get("followed"), false);
        return friend;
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
