/*
 * Keeps the forgot-password fragment's member id in step with its login id field, removing spaces
 * from both as the user types.
 */
package com.talletor.user.fragments;

import android.text.Editable;
import android.text.TextWatcher;

final class ForgotPasswordTextWatcher implements TextWatcher {

    private ForgotPasswordFragment forgotPasswordFragment;

    ForgotPasswordTextWatcher(ForgotPasswordFragment fragment) {
        forgotPasswordFragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Copied on every edit, so memberId matches the field text even when the text has no
        // spaces.
        forgotPasswordFragment.memberId = forgotPasswordFragment.loginIdField.getText().toString();
        // The rewritten text has no spaces, so the nested callback that setText fires leaves it
        // unchanged; for example "a b" becomes "ab".
        if (s.toString().length() > 0 && s.toString().contains(" ")) {
            forgotPasswordFragment.memberId = forgotPasswordFragment.memberId.replaceAll(" ", "");
            forgotPasswordFragment.loginIdField.setText(forgotPasswordFragment.memberId);
            // Puts the cursor after the last character of the cleaned text.
            forgotPasswordFragment.loginIdField.setSelection(forgotPasswordFragment.memberId.length());
        }
    }
}
