/*
 * Fixes the Gson parse type for the proceedRecharge reply: CommonJsonObjectModel wrapping
 * ProceedRechargeResponse.
 */
package com.talletor.recharge;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.recharge.model.ProceedRechargeResponse;

final class ProceedRechargeTypeToken extends TypeToken<CommonJsonObjectModel<ProceedRechargeResponse>> {
}
