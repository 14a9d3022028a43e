/*
 * After each edit, clears any earlier error on the confirm-password field, then sets an error
 * again if the text contains a space.
 */
package com.talletor.user.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.bobrewardz.R;

final class ConfirmPasswordFieldWatcher implements TextWatcher {

    private ConfirmPasswordFragment confirmPasswordFragment;

    ConfirmPasswordFieldWatcher(ConfirmPasswordFragment fragment) {
        confirmPasswordFragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Because the error is cleared first, it goes away as soon as the user removes the space.
        confirmPasswordFragment.confirmPasswordField.setError(null);
        confirmPasswordFragment.confirmPasswordField.requestFocus(
                confirmPasswordFragment.confirmPasswordField.getText().length()
        );
        // The text itself is not changed, so the space stays until the user deletes it.
        if (s.toString().contains(" ")) {
            confirmPasswordFragment.confirmPasswordField.setError(
                    confirmPasswordFragment.getString(R.string.error_space_not_allow)
            );
        }
    }
}
