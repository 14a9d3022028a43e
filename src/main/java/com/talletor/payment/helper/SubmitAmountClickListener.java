/*
 * In booking mode clicks do nothing. Otherwise a positive stored value re-applies the target's
 * current amountEditing state, and zero or less forces editing off.
 */
package com.talletor.payment.helper;

import android.view.View;

import com.talletor.common.helper.AppUtils;

final class SubmitAmountClickListener implements View.OnClickListener {
    private Double amount;
    private PointPaymentHelper target;

    SubmitAmountClickListener(PointPaymentHelper pointPayment, Double mpoint) {
        target = pointPayment;
        amount = mpoint;
    }

    @Override
    public final void onClick(View v) {
        if (AppUtils.bookingTypeFlag)
            return;
        if (amount > 0)
            target.setAmountEditing(target.amountEditing);
        else
            target.setAmountEditing(false);
    }
}
