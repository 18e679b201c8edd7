/*
 * Sends the share text to each number in the recipient field, one SmsSendThread per number, once
 * PhoneUtils.checkSimState passes. The field is split on commas. Only parts of exactly 11
 * characters are sent, and every other part shows its own error toast. Contacts and selections are
 * cleared after all threads are started.
 */
package com.rendabex.sdk;

import android.view.View;
import android.widget.Toast;

final class SendSmsClickListener implements View.OnClickListener {
    private final String	sms;
    ShareSmsPage			parentPage;
    SendSmsClickListener(ShareSmsPage parentPage, String sms) {
        this.parentPage = parentPage;
        this.sms = sms;
    }

    @Override
    public void onClick(View v) {
        if (PhoneUtils.checkSimState(parentPage.game)) {
            String recipients = parentPage.recipientInput.getText().toString();
            // An empty field yields zero numbers instead of split's single empty string, so it
            // reaches the empty-recipient toast.
            String[] phones = recipients.length() == 0 ? new String[0] : recipients.split(",");
            int count = phones.length;
            if (count != 0) {
                Toast.makeText(parentPage.game, "\u6b63\u5728\u53d1\u9001...", Toast.LENGTH_SHORT).show();
                for (int i = 0; i < count; i++) {
                    String phone = phones[i];
                    if (phone.length() == 11) {
                        new SmsSendThread(this, sms, phone).start();
                    } else {
                        Toast.makeText(parentPage.game, "\u7535\u8bdd\u53f7\u7801\u8f93\u5165\u6709\u8bef, \u8bf7\u68c0\u67e5! ",
                                Toast.LENGTH_LONG).show();
                    }
                }
                parentPage.contacts.clear();
                parentPage.selectedContacts.clear();
            } else {
                Toast.makeText(parentPage.game, "\u6536\u4ef6\u4eba\u4e3a\u7a7a! ", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
