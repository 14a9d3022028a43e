package com.talletor.payment.fragment;

import android.view.View;

import com.talletor.TalletorActivity;

/**
 * Closes the shared error dialog, then asks the host, which must be a TalletorActivity, to reload.
 */
final class DialogDismissListener implements View.OnClickListener {
    private OrderConfirmCommon common;

    DialogDismissListener(OrderConfirmCommon common) {
        this.common = common;
    }

    @Override
    public final void onClick(View v) {
        common.errorDialog.dismiss();
        ((TalletorActivity)common.getActivity()).reloadData();
    }
}
