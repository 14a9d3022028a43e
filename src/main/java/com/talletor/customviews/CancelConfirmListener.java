package com.talletor.customviews;

import android.view.View;

/**
 * Cancel of DialogConfirmation: closes it, then tells the callback, when one is set.
 */
final class CancelConfirmListener implements View.OnClickListener {
    private DialogConfirmation dialog;

    CancelConfirmListener(DialogConfirmation dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
    }
}
