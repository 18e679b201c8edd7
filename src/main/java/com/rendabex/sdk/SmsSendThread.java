package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

final class SmsSendThread extends Thread {
    private final String			phone;
    private final String			text;
    private SendSmsClickListener	parent;
    SmsSendThread(SendSmsClickListener parent, String text, String phone) {
        super();
        this.parent = parent;
        this.text = text;
        this.phone = phone;
    }

    @Override
    public void run() {
        // the text is sent in parts of 70 characters
        int size = 70;
        int len = text.length();
        // 150 characters give 3 parts of 70, 70 and 10; 140 give 2.
        int count = (len + size - 1) / size;
        for (int i = 0; i < count; i++) {
            int beginPos = i * size;
            int endPos = (i + 1) * size;
            if (endPos > len) {
                endPos = len;
            }
            String part = text.substring(beginPos, endPos);
            PhoneUtils.sendSms(phone, part, parent.parentPage.game);
            // One report, after the last part, carries the phone and the whole text.
            if (i == count - 1) {
                ApiRequest request = new ApiRequest(Apis.OPEN_ID, parent.parentPage.getPageId(), "c33",
                        phone + "," + text, "sharetom");
                AsyncRequest asyncRequest = new AsyncRequest(parent.parentPage.game, request);
                asyncRequest.post();
            }
        }
    }
}
