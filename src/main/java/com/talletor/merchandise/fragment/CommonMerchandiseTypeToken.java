/*
 * Captures the generic type CommonJsonObjectModel<CommonMerchandiseModel> so Gson can deserialize
 * into it despite erasure.
 */
package com.talletor.merchandise.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.merchandise.models.CommonMerchandiseModel;
import com.talletor.networking.CommonJsonObjectModel;

final class CommonMerchandiseTypeToken
		extends TypeToken<CommonJsonObjectModel<CommonMerchandiseModel>> {
}
