package com.talletor.recharge;

import com.talletor.common.model.BaseResponseModel;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.recharge.model.RechargePlans;

/**
 * The generic argument is the response shape passed by fetchRechargePlans.
 */
final class RechargePlansTypeToken extends com.google.gson.b.a_2<CommonJsonObjectModel<BaseResponseModel<RechargePlans>>> {
}
