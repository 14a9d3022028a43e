package com.talletor.recharge.fragment;

import android.view.View;

/**
 * Delegates the click to RechargeForm.showMobileScreen() and keeps no state of its own.
 */
final class ShowMobileClickListener implements View.OnClickListener {
    private RechargeForm form;

    ShowMobileClickListener(RechargeForm form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        form.showMobileScreen();
    }
}
