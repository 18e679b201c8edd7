/*
 * Loads the phone's contacts into the share page's contacts list and shows them in a multi-choice
 * dialog. Below API level 4 it reads name and number from the old People provider. Otherwise it
 * walks the contacts table and runs one phones query per contact. Each stored entry is a name and
 * phone array in the same order as the dialog rows, so a row index picks the matching entry. The
 * dialog's check, OK and cancel callbacks all act on the same ShareSmsPage.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Contacts;
import android.provider.Contacts.People;
import android.view.View;
import android.widget.Toast;

final class ContactPickClickListener implements View.OnClickListener {
    private ShareSmsPage parentPage;

    ContactPickClickListener(ShareSmsPage ssp) {
        parentPage = ssp;
    }

    @Override
    public void onClick(View v) {
        String[] items;
        Dialog dialog = null;

        boolean[] checked;
        // Build.VERSION.SDK is the API level as a string, parsed here; level 4 separates the
        // People provider from the com.android.contacts provider.
        if (Integer.valueOf(Build.VERSION.SDK).intValue() < 4) {

            String[] projection = { People._ID, People.NAME, People.NUMBER };
            Cursor cur = parentPage.game.managedQuery(Contacts.People.CONTENT_URI,
                    projection, null, null, null);

            int i = cur.getCount();
            // With no contacts the dialog stays null and the toast below is shown, and the
            // existing lists are left as they were.
            if (i != 0) {
                items = new String[i];
                checked = new boolean[i];

                // Cleared so indices in contacts line up with the new dialog rows from zero and no
                // old selection survives.
                parentPage.contacts.clear();
                parentPage.selectedContacts.clear();

                cur.moveToFirst();
                for (int c = 0; c < i; c++) {
                    checked[c] = false;
                    String name = cur.getString(cur.getColumnIndex(projection[1]));
                    items[c] = name;
                    String phone = cur.getString(cur.getColumnIndex(projection[2]));
                    parentPage.contacts.add(new String[] { name, phone });
                    cur.moveToNext();
                }
                cur.close();
                dialog = new AlertDialog.Builder(parentPage.game).setIcon(
                        android.R.drawable.ic_dialog_info).setTitle("\u8054\u7cfb\u4eba").setMultiChoiceItems(
                        items, checked,
                        new ContactSelectListener(parentPage)).setPositiveButton(
                        android.R.string.ok, new ContactsOkListener(parentPage))
                        .setNegativeButton(android.R.string.cancel, new ContactsCancelListener(parentPage)).create();
            }
        } else {
            // Here the lists are cleared up front and a dialog is built even for zero contacts, so
            // the empty-contacts toast comes only from the branch above.
            parentPage.contacts.clear();
            parentPage.selectedContacts.clear();
            Cursor cur = parentPage.game.getContentResolver().query(
                    Uri.parse("content://com.android.contacts/contacts"), null, null, null, null);
            cur.moveToFirst();

            int i = cur.getCount();
            items = new String[i];
            checked = new boolean[i];

            for (int c = 0; c < i; c++) {
                String name = cur.getString(cur.getColumnIndex("display_name"));
                String id = cur.getString(cur.getColumnIndex("_id"));
                items[c] = name;
                // Stays null for a contact with no number, and that null is stored as the entry's
                // phone.
                String phone = null;
                // One query per contact, filtered by its _id; only the first number returned is
                // kept.
                Cursor phones = parentPage.game.getContentResolver().query(
                        Uri.parse("content://com.android.contacts/data/phones"), null, "contact_id="
                                + id, null, null);
                if (phones.moveToFirst()) {
                    phone = phones.getString(phones.getColumnIndex("data1"));
                }
                phones.close();
                parentPage.contacts.add(new String[] { name, phone });
                cur.moveToNext();
            }
            cur.close();
            dialog = new AlertDialog.Builder(parentPage.game).setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("\u8054\u7cfb\u4eba").setMultiChoiceItems(items, checked,
                            new ContactSelectListener(parentPage)).setPositiveButton(
                            android.R.string.ok, new ContactsOkListener(parentPage)).setNegativeButton(
                            android.R.string.cancel, new ContactsCancelListener(parentPage)).create();
        }

        if (dialog != null) {
            dialog.show();
        } else {
            Toast.makeText(parentPage.game, "\u60a8\u7684\u624b\u673a\u8054\u7cfb\u4eba\u4e3a\u7a7a!", Toast.LENGTH_LONG).show();
        }
    }
}
