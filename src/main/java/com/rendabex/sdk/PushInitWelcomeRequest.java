/*
 * Sends the user's uid and the SDK version, then copies the answer into the game hall settings.
 * The server code, channel code, acts, actc and free play count each overwrite their setting only
 * when their key is present. fee stays on the request, and acts and actc are also held in static
 * fields shared by all instances.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/**
 * 推送欢迎语请求
 */
public final class PushInitWelcomeRequest extends BaseRequest {
    private String uid;
    private String serverCode;
    private String channelCode;
    public String fee; // 费率
    private static String acts;
    private static String actc;

    public PushInitWelcomeRequest() {
        uid = Apis.getInstance().getUserService().getUid();
    }

    @Override
    protected final void parseResponse() {

        // A missing key leaves both the field and the shared setting untouched, so earlier values
        // survive an answer that omits it.
        if (params.containsKey("fee")) {
            fee = ParseUtil.parseString(params.get("fee"), "");
        }
        if (params.containsKey("greet")) {
            ParseUtil.parseString(params.get("greet"), "");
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
            // The default given to ParseUtil here is Apis.mFreeCount, not 0.
            int freeCount = ParseUtil.parseInt(params.get("fac"), Apis.mFreeCount);
            Apis.getInstance().getGamehallService().getSettings().freePlayCount = freeCount;
        }

        if (params.containsKey("hasgd")) {
          ParseUtil.parseBoolean(params.get("hasgd").toString(), false);
        }

    }

    @Override
    public final String toString() {
        // uid is read in the constructor, so a uid change after construction does not reach this
        // XML.
        String xml = "<xml><a>pushinitgetwelcomev05</a>" + "<cmd>pushinitgetwelcomev05</cmd><uid>" + uid + "</uid><sdkvsn>"
                + Apis.getSDKVersion() + "</sdkvsn>" + "</xml>";

        return xml;
    }
}
