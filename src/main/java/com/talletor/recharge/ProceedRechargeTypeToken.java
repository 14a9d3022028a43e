package com.talletor.recharge;

import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.recharge.model.ProceedRechargeResponse;

/**
 * The generic argument is the response shape passed by proceedRecharge.
 */
final class ProceedRechargeTypeToken extends com.google.gson.b.a_2<CommonJsonObjectModel<ProceedRechargeResponse>> {
}
