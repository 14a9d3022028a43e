/*
 * Removes spaces from the change-user-id fragment's custom user id field as the user types,
 * rewriting the field and putting the cursor at the end.
 */
package com.talletor.user.fragments;

import android.text.Editable;
import android.text.TextWatcher;

final class ChangeUserIdSpaceWatcher implements TextWatcher {

    private ChangeUserIDFragment changeUserIdFragment;

    ChangeUserIdSpaceWatcher(ChangeUserIDFragment fragment) {
        changeUserIdFragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Text without a space is left alone, which also ends the nested callback that the setText
        // below fires.
        if (s.toString().length() > 0 && s.toString().contains(" ")) {
            // Reads the field itself rather than s; for example "ab c" becomes "abc".
            String data = changeUserIdFragment.customUserIdField.getText().toString().replaceAll(" ", "");
            changeUserIdFragment.customUserIdField.setText(data);
            changeUserIdFragment.customUserIdField.setSelection(data.length());
        }
    }
}
