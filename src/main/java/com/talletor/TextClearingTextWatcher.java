/*
 * Clears and hides a label TextView after any edit to the watched field. fillFieldWithLabel shows
 * the label and attaches this watcher.
 */
package com.talletor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

final class TextClearingTextWatcher implements TextWatcher {
    private TextView textView;

    TextClearingTextWatcher(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the hidden label also gives up its layout space.
        textView.setText("");
        textView.setVisibility(View.GONE);
    }
}
