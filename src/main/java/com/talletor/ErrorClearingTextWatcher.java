/*
 * Clears and turns off the error on a TextInputLayout once its field's text changes, so an error
 * shown by fillField disappears on the user's next edit.
 */
package com.talletor;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;

final class ErrorClearingTextWatcher implements TextWatcher {
    private TextInputLayout layout;

    ErrorClearingTextWatcher(TextInputLayout textInputLayout) {
        layout = textInputLayout;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs after every edit while the watcher stays attached. Clearing an error that is
        // already cleared has no visible effect.
        layout.setError(null);
        layout.setErrorEnabled(false);
    }
}
