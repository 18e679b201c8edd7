/*
 * Base for requests whose answers carry oweg and sms counts. Subclasses call super.parseResponse()
 * first, so these fields are filled next to their own. A missing key leaves the field at 0.
 */
package com.rendabex.sdk;

public abstract class CountBaseRequest extends BaseRequest {
    public int owedCount;
    public int smsCount;

    @Override
    protected void parseResponse() {
        if (params.containsKey("oweg")) {
            owedCount = ParseUtil.parseInt(params.get("oweg"), 0);
        }
        if (params.containsKey("sms")) {
            smsCount = ParseUtil.parseInt(params.get("sms"), 0);
        }
    }
}
