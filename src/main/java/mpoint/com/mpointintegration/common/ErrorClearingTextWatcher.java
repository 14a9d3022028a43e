/*
 * Clears and disables the error on a TextInputLayout after any change to the watched text, so a
 * validation message goes away once the user edits the field.
 */
package mpoint.com.mpointintegration.common;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;

final class ErrorClearingTextWatcher implements TextWatcher {

    private TextInputLayout layout;

    ErrorClearingTextWatcher(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The two hooks above do nothing; only the finished edit matters. The error text is
        // cleared first and then the error area is turned off.
        this.layout.setError(null);
        this.layout.setErrorEnabled(false);
    }
}
