/*
 * Fixes the Gson parse type for fetchRechargePlans: CommonJsonObjectModel wrapping a
 * BaseResponseModel of RechargePlans.
 */
package com.talletor.recharge;

import com.google.gson.reflect.TypeToken;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.recharge.model.RechargePlans;

final class RechargePlansTypeToken extends TypeToken<CommonJsonObjectModel<BaseResponseModel<RechargePlans>>> {
}
