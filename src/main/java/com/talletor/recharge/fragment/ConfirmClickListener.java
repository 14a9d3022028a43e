package com.talletor.recharge.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.talletor.common.helper.AppUtils;

final class ConfirmClickListener implements View.OnClickListener {
    private RechargeForm form;

    ConfirmClickListener(RechargeForm form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        try {
            // A failure to hide the keyboard is only logged, so the region popup still opens.
            AppUtils.hideKeyboard(((FragmentActivity) form.host));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The popup is set up again on every click, before it is shown.
        form.setupRegionPopup();
        form.regionPopup.show();
    }
}
