/*
 * Registers the device to obtain a uid. The constructor gathers the device and subscriber ids and
 * the phone model. toString sends them with the cp, game, qid and version values and the SDK
 * version, and parseResponse copies uid, rid, s, c and fee into public fields.
 */
package com.rendabex.sdk;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.norvavel.rendabex.apis.Apis;

/**
 * uid请求
 */
public final class UidRequest extends BaseRequest {
    private String cpId;
    private String gameId; // 游戏id
    private String qid;
    private String version;
    public String uid; // uid
    public String rid;
    public String sign; // 参数s
    public String channel;
    public String fee; // 费率
    private String imei;
    private String imsi;
    private String mobileType;

    public UidRequest(Context context, String cpId, String gameId, String qid, String version) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.cpId = cpId;
        this.gameId = gameId;
        this.qid = qid;
        this.version = version;
        // Null ids become empty strings, so the XML carries empty elements rather than the text
        // "null".
        imei = tm.getDeviceId() == null ? "" : tm.getDeviceId();
        imsi = tm.getSubscriberId() == null ? "" : tm.getSubscriberId();
        // 去掉机型名中的所有引号
        String mobile = Build.MODEL.replaceAll("\"", "");
        mobile = mobile.replaceAll("\u201D", "");//全角的右引号
        mobile = mobile.replaceAll("\u201C", "");
        mobile = mobile.replaceAll("'", "");
        // Straight and curly quotes and apostrophes are removed, and the model is wrapped in
        // CDATA, so characters like & or < in the name stay literal. A model named Foo "X" is sent
        // as Foo X.
        mobileType = "<![CDATA[" + mobile + "]]>";
    }

    @Override
    protected final void parseResponse() {
        // Every field is reassigned on each answer, with an empty string as the default for a
        // missing key.
        uid = ParseUtil.parseString(params.get("uid"), "");
        rid = ParseUtil.parseString(params.get("rid"), "");
        sign = ParseUtil.parseString(params.get("s"), "");
        channel = ParseUtil.parseString(params.get("c"), "");
        fee = ParseUtil.parseString(params.get("fee"), "");
    }

    @Override
    public final String toString() {
        String xml = "<xml><a>getuidv05</a><cmd>getuidv05</cmd><cpid>" + cpId + "</cpid>" + "<gid>" + gameId + "</gid>" + "<qid>" + qid
                + "</qid>" + "<v>" + version + "</v>" + "<sdkvsn>" + Apis.getSDKVersion() + "</sdkvsn>" + "<imei>" + imei + "</imei>" + "<imsi>"
                + imsi + "</imsi>" + "<Mobtype>" + mobileType + "</Mobtype>" + "</xml>";

        return xml;
    }
}
