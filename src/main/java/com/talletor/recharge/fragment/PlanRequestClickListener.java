/*
 * Requests mobile recharge plans for the form's mobile recharge type, operator and region, wrapped
 * in a CommonRequest.
 */
package com.talletor.recharge.fragment;

import android.view.View;

import com.talletor.networking.CommonRequest;
import com.talletor.recharge.model.RechargePlanRequestModel;

final class PlanRequestClickListener implements View.OnClickListener {
    private RechargeForm form;

    PlanRequestClickListener(RechargeForm form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        // An exception here is only logged, and the plans link stays disabled because it was
        // switched off first.
        try {
            form.mobilePlansLink.setEnabled(false);
            CommonRequest<RechargePlanRequestModel> request = new CommonRequest<>(new RechargePlanRequestModel());
            request.getData().setRechargeTypeId(form.mobileRechargeTypeId);
            request.getData().setOperatorId(form.mobileOperatorId);
            request.getData().setRegionId(form.regionId);
            // Mobile plans go through fetchRechargePlans; the DTH listener uses
            // fetchRechargePlansForSelection.
            RechargeForm.getRechargeRequests().fetchRechargePlans(request.getObject());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
