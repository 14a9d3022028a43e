/*
 * Switches the recharge form to its DTH screen on click through showDthScreen, with no state of
 * its own.
 */
package com.talletor.recharge.fragment;

import android.view.View;

final class ShowClickListener implements View.OnClickListener {
    private RechargeForm form;

    ShowClickListener(RechargeForm form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        form.showDthScreen();
    }
}
