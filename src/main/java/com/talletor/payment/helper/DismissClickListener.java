/*
 * Closes the dialog held by the given PointPaymentHelper when the bound view is clicked.
 */
package com.talletor.payment.helper;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private PointPaymentHelper target;

    DismissClickListener(PointPaymentHelper pointPayment) {
        target = pointPayment;
    }

    @Override
    public final void onClick(View v) {
        this.target.dialog.dismiss();
    }
}
