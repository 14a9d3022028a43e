/*
 * Closes the error dialog held by the receipt activity, then finishes that activity; the dialog is
 * read at click time, not at construction.
 */
package com.talletor.payment;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    private BaseReceiptActivity activity;

    DismissClickListener(BaseReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
