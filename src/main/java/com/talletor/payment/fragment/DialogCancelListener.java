/*
 * When a dialog is cancelled, dismisses the shared progressDialog if one exists, printing any
 * exception so it never escapes the callback.
 */
package com.talletor.payment.fragment;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    private OrderConfirmCommon common;

    DialogCancelListener(OrderConfirmCommon common) {
        this.common = common;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        try {
            if (common.progressDialog != null) {
                common.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
