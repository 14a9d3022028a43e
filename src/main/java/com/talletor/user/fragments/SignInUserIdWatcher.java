/*
 * Keeps spaces out of the sign-in login id field. A field that holds exactly one space is emptied,
 * and any other text with spaces is rewritten without them; both cases show the same toast.
 */
package com.talletor.user.fragments;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.talletor.util.AppUtils;

final class SignInUserIdWatcher implements TextWatcher {

    private SignInFragment signInFragment;

    SignInUserIdWatcher(SignInFragment fragment) {
        signInFragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Matches only a field that is exactly one space, so longer text with spaces falls through
        // to the else branch.
        if (signInFragment.loginIdField.getText().toString().length() > 0 &&
                signInFragment.loginIdField.getText().toString().equals(" ")) {
            signInFragment.loginIdField.setText("");
            // The fragment's host is cast to Context for the toast, so the host must be one.
            AppUtils.showToast(
                    "Spaces not allowed in User Id field",
                    (Context) signInFragment.host
            );
        } else {
            // The empty check uses the common helper AppUtils, a different class from the util
            // AppUtils used for the toasts.
            if (com.talletor.common.helper.AppUtils.isNonEmpty(signInFragment.loginIdField.getText().toString())) {
                String temp = signInFragment.loginIdField.getText().toString().replaceAll(" ", "");
                // Rewrites only when removing spaces changed the text, so the callback that
                // setText fires finds the two equal and stops; for example "ab c" becomes "abc".
                if (!signInFragment.loginIdField.getText().toString().equals(temp)) {
                    AppUtils.showToast(
                            "Spaces not allowed in User Id field",
                            (Context) signInFragment.host
                    );
                    signInFragment.loginIdField.setText(temp);
                }
            }
        }


    }
}
