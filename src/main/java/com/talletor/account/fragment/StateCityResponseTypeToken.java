/*
 * Gson TypeToken preserving CommonJsonObjectModel<BaseResponseModel<StateCityResponseModel>> past
 * erasure, so the nested data parses into typed models.
 */
package com.talletor.account.fragment;

import com.talletor.common.model.BaseResponseModel;
import com.talletor.common.model.StateCityResponseModel;
import com.talletor.networking.CommonJsonObjectModel;

import com.google.gson.reflect.TypeToken;

final class StateCityResponseTypeToken extends TypeToken<CommonJsonObjectModel<BaseResponseModel<StateCityResponseModel>>>
{
}
