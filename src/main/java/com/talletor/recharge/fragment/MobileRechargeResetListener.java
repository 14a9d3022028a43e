package com.talletor.recharge.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.talletor.common.helper.AppUtils;

final class MobileRechargeResetListener implements View.OnClickListener {
	
	private MobileRecharge mobileRecharge = null;
	
	MobileRechargeResetListener(MobileRecharge mobileRecharge) {
		super();
		this.mobileRecharge = mobileRecharge;
	}

	@Override
	public final void onClick(View v) {
		// A keyboard failure is logged and ignored so the circle list still opens.
		try {
			AppUtils.hideKeyboard((FragmentActivity) mobileRecharge.host);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mobileRecharge.showRegionList();
	}

}
