/*
 * Handles the recharge form's submit tap. It hides the keyboard and validates the form for the
 * active mode. It then either submits the recharge or, for a user who is not logged in, opens the
 * login screen in the form's container. Invalid input ends the click with no action taken here.
 */
package com.talletor.recharge.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.talletor.common.helper.AppUtils;
import com.talletor.user.AuthFragment;

final class RechargeFormClickListener implements View.OnClickListener {

	private RechargeForm form = null;
	
	RechargeFormClickListener(RechargeForm fragment) {
		form = fragment;
	}
	@Override
	public final void onClick(View v) {
	     AppUtils.hideKeyboard(form.getActivity());

		// First validate views
		if (((form.isMobileMode() && RechargeForm.isMobileFormValid(form)) || (form
				.isDthMode() && RechargeForm.isDthFormValid(form)))) {
			// If valid
			// Check Login
			if (form.isLoggedIn) {
				try {
					if (form.isMobileMode()) {
						form.submitMobileRecharge();
					} else {
						// DTH needs two more checks, on the amount text and the subscriber id
						// text; if either fails, nothing is submitted.
						if(form.isDthAmountValid(form.dthAmountField.getText().toString())&& form.isSubscriberIdValid(form.subscriberNoField.getText().toString()))
							form.submitDthRecharge();
					}					
				}
				catch (Exception e){
					// Exceptions from submitting are logged and reported to the user.
					Log.d("Exception KK","onClick: "+e.toString());
					if (form.getActivity() != null) {
						Toast.makeText(form.getActivity(), "Unable to submit recharge. Please try again.", Toast.LENGTH_SHORT).show();
					}
				}
			}
			// Else log in
			else {
				form.getActivity();
				// The auth screen replaces the form in the same container and goes on the back
				// stack, so pressing back returns to the form.
				Fragment auth = AuthFragment.newInstance(
						form, form.getContainerId());
				FragmentManager frag = form.getFragmentManager();
				FragmentTransaction transaction = frag.beginTransaction();
				transaction.addToBackStack(null);
				transaction.replace(form.getContainerId(), auth,
						"authfragment");
				transaction.commit();
			}
		}
	}
	
}
