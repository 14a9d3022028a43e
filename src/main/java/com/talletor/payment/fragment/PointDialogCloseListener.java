/*
 * Closes the points fragment's error dialog and then finishes the host, which must be an
 * OtpSessionActivity, ending the confirmation flow.
 */
package com.talletor.payment.fragment;

import android.view.View;

import com.talletor.OtpSessionActivity;

final class PointDialogCloseListener implements View.OnClickListener {
    private OrderConfirmWithPoint point;

    PointDialogCloseListener(OrderConfirmWithPoint point) {
        this.point = point;
    }

    @Override
    public final void onClick(View v) {
        point.dialog.dismiss();
        ((OtpSessionActivity) point.host).finish();
    }
}
