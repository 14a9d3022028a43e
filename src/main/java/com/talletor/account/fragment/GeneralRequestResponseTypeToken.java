/*
 * Gson TypeToken preserving CommonJsonObjectModel<GeneralRequestModel>, one wrapper level with no
 * BaseResponseModel in between.
 */
package com.talletor.account.fragment;

import com.talletor.networking.CommonJsonObjectModel;

import mpoint.com.mpointintegration.mpoint.model.GeneralRequestModel;

import com.google.gson.reflect.TypeToken;

final class GeneralRequestResponseTypeToken extends TypeToken<CommonJsonObjectModel<GeneralRequestModel>>
{
}
