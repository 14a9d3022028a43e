/*
 * Gson TypeToken for exactly the same nested type as AccuralNExpiryListTypeToken, so either one
 * yields an identically parsed CommonAccuralNExpiryModel response.
 */
package com.talletor.account.fragment;

import com.talletor.account.models.CommonAccuralNExpiryModel;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.networking.CommonJsonObjectModel;

import com.google.gson.reflect.TypeToken;

final class AccuralNExpiryResponseTypeToken extends TypeToken<CommonJsonObjectModel<BaseResponseModel<CommonAccuralNExpiryModel>>>
{

}
