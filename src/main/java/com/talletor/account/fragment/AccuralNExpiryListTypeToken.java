/*
 * Gson TypeToken capturing CommonJsonObjectModel<BaseResponseModel<CommonAccuralNExpiryModel>>, so
 * the generic arguments survive erasure during deserialization.
 */
package com.talletor.account.fragment;

import com.talletor.account.models.CommonAccuralNExpiryModel;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.networking.CommonJsonObjectModel;

import com.google.gson.reflect.TypeToken;

final class AccuralNExpiryListTypeToken extends TypeToken<CommonJsonObjectModel<BaseResponseModel<CommonAccuralNExpiryModel>>>
{

}
