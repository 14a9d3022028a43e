/*
 * Resets the DTH fields of the recharge form, puts the free amount field back in place of the
 * fixed-amount dropdown, hides the plans link and keyboard, and then reopens the operator picker.
 */
package com.talletor.recharge.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.talletor.common.helper.AppUtils;

final class ClearFormClickListener implements View.OnClickListener {
    private RechargeForm form;

    ClearFormClickListener(RechargeForm form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        // An exception in any reset step is swallowed and skips the remaining resets, but the
        // operator popup below is still rebuilt and shown.
        try {
            form.dthOperatorDropdown.setText("");
            form.subscriberNoField.setText("");
            form.dthMobileField.setText("");
            form.dthAmountField.setText("");
            form.fixedAmountDropdown.setVisibility(View.GONE);
            form.dthAmountField.setVisibility(View.VISIBLE);
            form.dthPlansLink.setVisibility(View.GONE);
            form.fixedAmountDropdown.setText("");
            AppUtils.hideKeyboard(((FragmentActivity) form.host));
        } catch (Exception ex) {

        }
        form.setupDthOperatorPopup();
        form.dthOperatorPopup.show();
    }
}
