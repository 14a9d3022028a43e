/*
 * Click listener that forwards every click straight to the shared helper's togglePoints, with no
 * checks of its own.
 */
package com.talletor.payment.helper;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener
{
    private PointPaymentHelper helper;

    ConfirmClickListener(PointPaymentHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public final void onClick(View v)
    {
        helper.togglePoints();
    }
}
