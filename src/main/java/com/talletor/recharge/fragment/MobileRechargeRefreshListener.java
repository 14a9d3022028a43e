/*
 * Click handler that calls MobileRecharge.requestPlans on every tap, adding no state or checks of
 * its own.
 */
package com.talletor.recharge.fragment;

import android.view.View;

final class MobileRechargeRefreshListener implements View.OnClickListener {

	private MobileRecharge mobileRecharge = null;
	
	MobileRechargeRefreshListener(MobileRecharge mobileRecharge) {
		super();
		this.mobileRecharge = mobileRecharge;
	}
	@Override
	public final void onClick(View v) {
		mobileRecharge.requestPlans();
	}

}
