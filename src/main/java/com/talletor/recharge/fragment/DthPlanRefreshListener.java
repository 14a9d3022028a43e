/*
 * Handles a tap on the DTH plans control by filling a RechargePlanRequestModel from the
 * DthRecharge screen and asking its presenter for plans to choose from. The plans button is
 * disabled first, and nothing in this class enables it again.
 */
package com.talletor.recharge.fragment;

import android.view.View;

import com.talletor.networking.CommonRequest;
import com.talletor.recharge.model.RechargePlanRequestModel;

final class DthPlanRefreshListener implements View.OnClickListener {

	private DthRecharge dthRecharge = null;

	DthPlanRefreshListener(DthRecharge instance) {
		super();
		dthRecharge = instance;
	}

	@Override
	public final void onClick(View v) {
		dthRecharge.viewAllPlansButton.setEnabled(false);
		CommonRequest<RechargePlanRequestModel> rechargePlanRequest = new CommonRequest<RechargePlanRequestModel>(
				new RechargePlanRequestModel());
		rechargePlanRequest.getData().setRechargeTypeId(DthRecharge.rechargeTypeId);
		rechargePlanRequest.getData().setOperatorId(dthRecharge.operatorId);
		rechargePlanRequest.getData().setRegionId(null);
		dthRecharge.presenter.fetchRechargePlansForSelection(rechargePlanRequest.getObject());
	}

}
