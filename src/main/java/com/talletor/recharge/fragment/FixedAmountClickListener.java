/*
 * Opens the form's fixed-amount popup on click, with no keyboard hiding or popup rebuild first.
 */
package com.talletor.recharge.fragment;

import android.view.View;

final class FixedAmountClickListener implements View.OnClickListener {
    private RechargeForm form;

    FixedAmountClickListener(RechargeForm form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        form.fixedAmountPopup.show();
    }
}
