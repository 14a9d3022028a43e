/*
 * Resets the DTH recharge form. It empties every entry field, shows the free amount entry in place
 * of the fixed one, hides the plans button and the keyboard, and finally reopens the operator list
 * so the user starts again from operator choice.
 */
package com.talletor.recharge.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.talletor.util.AppUtils;

final class DthRechargeClearListener implements View.OnClickListener {

	private DthRecharge dthRecharge = null;

	DthRechargeClearListener(DthRecharge instance) {
		super();
		dthRecharge = instance;
	}

	@Override
	public final void onClick(View v) {
		// Any exception is swallowed, so a failure partway leaves the form partly cleared and
		// skips the operator list.
		try {
			dthRecharge.operatorField.setText("");
			dthRecharge.subscriberField.setText("");
			dthRecharge.mobileField.setText("");
			dthRecharge.amountField.setText("");
			// Each field and the input layout that AppUtils finds for it are switched together:
			// the fixed entry is hidden and the free entry is shown.
			dthRecharge.fixedAmountField.setVisibility(View.GONE);
			AppUtils.getTextInputLayout(
					dthRecharge.fixedAmountField).setVisibility(View.GONE);
			dthRecharge.amountField.setVisibility(View.VISIBLE);
			AppUtils.getTextInputLayout(
					dthRecharge.amountField).setVisibility(View.VISIBLE);
			dthRecharge.viewAllPlansButton.setVisibility(View.GONE);
			dthRecharge.fixedAmountField.setText("");
			// This is a different AppUtils from the imported one, and the host must be a
			// FragmentActivity for the cast.
			com.talletor.common.helper.AppUtils.hideKeyboard((FragmentActivity) dthRecharge.host);
			dthRecharge.showOperatorList();
			
		} catch (Exception e) {
		}
	}

}
