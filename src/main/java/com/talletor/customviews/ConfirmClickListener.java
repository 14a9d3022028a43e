package com.talletor.customviews;

import android.view.View;

/**
 * OK of DialogConfirmation: closes it, then tells the callback, when one is set.
 */
final class ConfirmClickListener implements View.OnClickListener {
    private DialogConfirmation dialog;

    ConfirmClickListener(DialogConfirmation dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
    }
}
