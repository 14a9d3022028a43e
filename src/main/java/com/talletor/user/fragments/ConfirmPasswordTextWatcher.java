/*
 * Copies the password field's text into a separate view, marks the field with an error when the
 * text contains a space, and refreshes the strength indicators.
 */
package com.talletor.user.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.bobrewardz.R;

final class ConfirmPasswordTextWatcher implements TextWatcher {
    private ConfirmPasswordFragment confirmPasswordFragment;

    ConfirmPasswordTextWatcher(ConfirmPasswordFragment fragment) {
        confirmPasswordFragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The text is copied as is, with any spaces, before the check runs.
        confirmPasswordFragment.passwordView.setText(s.toString());
        if (s.toString().contains(" ")) {
            confirmPasswordFragment.passwordField.setError(confirmPasswordFragment.getString(R.string.error_space_not_allow));
        }
        // Reads the field again rather than s, so the indicators score the field's current text.
        confirmPasswordFragment.updateStrengthIndicators(confirmPasswordFragment.passwordField.getText().toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
