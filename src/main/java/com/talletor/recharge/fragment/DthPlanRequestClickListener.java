/*
 * Requests DTH recharge plans for the form's DTH recharge type and operator, wrapped in a
 * CommonRequest.
 */
package com.talletor.recharge.fragment;

import android.view.View;

import com.talletor.networking.CommonRequest;
import com.talletor.recharge.model.RechargePlanRequestModel;

final class DthPlanRequestClickListener implements View.OnClickListener {
    private RechargeForm form;

    DthPlanRequestClickListener(RechargeForm form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        // While disabled, the link ignores further taps until something enables it again.
        form.dthPlansLink.setEnabled(false);
        CommonRequest<RechargePlanRequestModel> request = new CommonRequest<>(new RechargePlanRequestModel());
        request.getData().setRechargeTypeId(form.dthRechargeTypeId);
        request.getData().setOperatorId(form.dthOperatorId);
        // The region is always 0 for DTH, while the mobile plan request passes form.regionId.
        request.getData().setRegionId(0);
        RechargeForm.getRechargeRequests().fetchRechargePlansForSelection(request.getObject());
    }
}
