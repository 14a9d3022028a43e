package com.talletor.recharge.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.talletor.common.helper.AppUtils;

final class DthFixedAmountClickListener implements View.OnClickListener {
    private RechargeForm.DthOperatorPicker holder;

    DthFixedAmountClickListener(RechargeForm.DthOperatorPicker holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        try {
            // Uses the holder's activity, not the form's host. A failure is only logged, so
            // the fixed-amount popup still opens.
            AppUtils.hideKeyboard(((FragmentActivity) holder.activity));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        holder.form.fixedAmountPopup.show();
    }
}
