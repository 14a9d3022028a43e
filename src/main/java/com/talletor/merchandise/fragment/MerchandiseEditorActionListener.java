/*
 * Starts the merchandise product search when the keyboard's search action is sent from a text
 * field.
 */
package com.talletor.merchandise.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class MerchandiseEditorActionListener implements TextView.OnEditorActionListener {
    private MerchandiseFragment fragment;

    MerchandiseEditorActionListener(MerchandiseFragment context) {
        this.fragment = context;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.searchProducts();
            // Returning true consumes the search action; any other action ID returns false and is
            // left to default handling.
            return true;
        }
        return false;
    }
}
