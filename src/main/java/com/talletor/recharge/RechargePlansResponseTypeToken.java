package com.talletor.recharge;

import com.talletor.common.model.BaseResponseModel;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.recharge.model.RechargePlans;

/**
 * Same generic type as RechargePlansTypeToken; used by fetchRechargePlansForSelection.
 */
final class RechargePlansResponseTypeToken extends com.google.gson.b.a_2<CommonJsonObjectModel<BaseResponseModel<RechargePlans>>> {
}
