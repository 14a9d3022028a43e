package com.talletor.recharge.fragment;

import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Opens the contact picker on phone numbers; the form reads the picked number back in
 * onActivityResult under request code 1.
 */
final class PhoneIconClickListener implements View.OnClickListener {
    private Fragment form;

    PhoneIconClickListener(Fragment form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        form.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 1);
    }
}
