/*
 * Implements TextWatcher with every callback empty, for code that needs a watcher object but does
 * nothing when the text changes.
 */
package mpoint.com.mpointintegration.common;

import android.text.Editable;
import android.text.TextWatcher;

final class NoOpTextWatcher implements TextWatcher {

    NoOpTextWatcher() {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
