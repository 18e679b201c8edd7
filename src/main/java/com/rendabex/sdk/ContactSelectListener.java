/*
 * Mirrors each checkbox change in the contact dialog into ShareSmsPage.selectedContacts, fetching
 * by row index the entry from contacts that the picker built.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

final class ContactSelectListener implements DialogInterface.OnMultiChoiceClickListener {
    private ShareSmsPage	parentPage;
    ContactSelectListener(ShareSmsPage ssp) {
        parentPage = ssp;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean checked) {
        if (checked) {            
        		parentPage.selectedContacts.add(parentPage.contacts.get(which));
        } else {
            // Arrays compare by identity, so contains and remove find exactly the array added when
            // this row was checked.
            if (parentPage.selectedContacts.contains(parentPage.contacts.get(which))) {
                parentPage.selectedContacts.remove(parentPage.contacts.get(which));
            }
        }
    }
}
