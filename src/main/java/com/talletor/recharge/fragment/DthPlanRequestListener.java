/*
 * Requests DTH recharge plans. It wraps a new RechargePlanRequestModel in a CommonRequest, fills
 * it from DthRecharge and hands the wrapped object to the presenter.
 */
package com.talletor.recharge.fragment;

import android.view.View;

import com.talletor.networking.CommonRequest;
import com.talletor.recharge.model.RechargePlanRequestModel;

final class DthPlanRequestListener implements View.OnClickListener {

	private DthRecharge dthRecharge = null;

	DthPlanRequestListener(DthRecharge instance) {
		super();
		dthRecharge = instance;
	}

	@Override
	public final void onClick(View v) {
		// Disabled before the request goes out so repeat taps are ignored; this listener never
		// enables it again.
		dthRecharge.viewAllPlansButton.setEnabled(false);
		CommonRequest<RechargePlanRequestModel> rechargePlanRequest = new CommonRequest<RechargePlanRequestModel>(
				new RechargePlanRequestModel());
		rechargePlanRequest.getData().setRechargeTypeId(DthRecharge.rechargeTypeId);
		rechargePlanRequest.getData().setOperatorId(dthRecharge.operatorId);
		rechargePlanRequest.getData().setRegionId(null);
		dthRecharge.presenter.fetchRechargePlansForSelection(rechargePlanRequest.getObject());
		
	}

}
