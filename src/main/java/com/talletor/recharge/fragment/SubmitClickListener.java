package com.talletor.recharge.fragment;

import android.view.View;

/**
 * Delegates the click to RechargeForm.submit() and keeps no state of its own.
 */
final class SubmitClickListener implements View.OnClickListener {
    private RechargeForm form;

    SubmitClickListener(RechargeForm form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        form.showMobileScreen();
    }
}
