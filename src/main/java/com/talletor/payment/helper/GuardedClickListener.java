/*
 * Click listener that ignores clicks while AppUtils.bookingTypeFlag is set and otherwise toggles
 * points on the shared helper.
 */
package com.talletor.payment.helper;

import android.view.View;

import com.talletor.common.helper.AppUtils;

final class GuardedClickListener implements View.OnClickListener
{
    private PointPaymentHelper helper;

    GuardedClickListener(PointPaymentHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public final void onClick(View v)
    {
        // The flag is read on each click, so changing it takes effect on the next tap.
        if (AppUtils.bookingTypeFlag)
            return;
        helper.togglePoints();
    }
}
