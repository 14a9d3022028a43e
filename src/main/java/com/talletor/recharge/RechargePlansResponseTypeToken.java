/*
 * Fixes the Gson parse type for fetchRechargePlansForSelection; it names the same nested type as
 * RechargePlansTypeToken does.
 */
package com.talletor.recharge;

import com.google.gson.reflect.TypeToken;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.recharge.model.RechargePlans;

final class RechargePlansResponseTypeToken extends TypeToken<CommonJsonObjectModel<BaseResponseModel<RechargePlans>>> {
}
