/*
 * Gson TypeToken preserving CommonJsonObjectModel<MPointDetailModel>, which wraps the detail model
 * directly, without BaseResponseModel.
 */
package com.talletor.account.fragment;

import com.talletor.networking.CommonJsonObjectModel;

import mpoint.com.mpointintegration.mpoint.model.MPointDetailModel;

import com.google.gson.reflect.TypeToken;

final class MPointDetailResponseTypeToken extends TypeToken<CommonJsonObjectModel<MPointDetailModel>>
{
}
