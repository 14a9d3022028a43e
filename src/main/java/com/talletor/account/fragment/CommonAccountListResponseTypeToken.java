/*
 * Gson TypeToken keeping the full generic type
 * CommonJsonObjectModel<BaseResponseModel<CommonAccountList>> at runtime, so nested rows
 * deserialize as CommonAccountList.
 */
package com.talletor.account.fragment;

import com.talletor.account.models.CommonAccountList;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.networking.CommonJsonObjectModel;

import com.google.gson.reflect.TypeToken;

final class CommonAccountListResponseTypeToken extends TypeToken<CommonJsonObjectModel<BaseResponseModel<CommonAccountList>>>
{
}
